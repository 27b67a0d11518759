/*
 * Exception carrying code 101 and a fixed initiated-error message.
 */
package com.lanlador.sdk.exception;

public class InitiatedException extends BleException {

    public InitiatedException() {
        super(101, "Initiated Exception Occurred! ");
    }

}
