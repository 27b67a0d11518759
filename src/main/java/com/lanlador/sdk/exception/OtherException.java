/*
 * Exception carrying code 301 with a message supplied by the caller.
 */
package com.lanlador.sdk.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(301, description);
    }

}
