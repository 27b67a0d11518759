/*
 * Abstract result callback where onSuccess carries typed data and onFailure carries a
 * BleException.
 */
package com.lanlador.sdk.callback;

import com.lanlador.sdk.exception.BleException;

public abstract class BleCallback<T> {
    public abstract void onSuccess(T data);
    public abstract void onFailure(BleException exception);
}
