/*
 * Scan and connection lifecycle states, each tied to a fixed int code from 1 (SCAN_PROCESS) to 8
 * (DISCONNECT) that getCode returns.
 */
package com.lanlador.sdk.common;

public enum State {

    SCAN_PROCESS(0x01),

    SCAN_SUCCESS(2),

    SCAN_TIMEOUT(3),

    CONNECT_PROCESS(4),

    CONNECT_SUCCESS(5),

    CONNECT_FAILURE(6),

    CONNECT_TIMEOUT(7),

    DISCONNECT(8);


    private int code;

    State(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
