/*
 * Five failure categories: timeout, connect, GATT, initiation and other errors.
 */
package com.lanlador.sdk.common;

public enum BleExceptionCode {

    TIMEOUT,

    CONNECT_ERR,

    GATT_ERR,

    INITIATED_ERR,

    OTHER_ERR,
}
