/*
 * Carries a numeric code and a text description for BLE failures, with the description also
 * serving as the exception message.
 */
package com.lanlador.sdk.exception;

/**
 * Error reported to BleCallback.onFailure and BleConnectCallback.onConnectFailure.
 */
public class BleException extends Exception {

    /**
     * Reported only through toString; no getter exposes it.
     */
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        // Kept beside the message so getDescription returns the exact text passed in.
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
