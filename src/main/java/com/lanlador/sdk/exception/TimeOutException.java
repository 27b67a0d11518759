/*
 * Timeout exception carrying code 1 and a fixed message.
 */
package com.lanlador.sdk.exception;

public class TimeOutException extends BleException {

    public TimeOutException() {
        super(1, "TimeOut Exception Occurred! ");
    }

}
