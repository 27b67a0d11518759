package com.lanlador.sdk.ble;

/**
 * Second layer of a watch frame.
 * <pre>
 * byte 0     command
 * byte 1     version (0)
 * byte 2     key
 * bytes 3-4  value length, big-endian
 * bytes 5-   value
 * </pre>
 * The key is returned as the signed byte, so that BleParse can switch on (byte) 0xa2 and the like.
 */
public class L2Bean {

    public static final int HEADER_LENGTH = 5;

    private int command;
    private int key;
    private byte[] keyValue;

    public void L2UnPack(byte[] payload) {
        command = payload.length > 0 ? payload[0] & 0xff : 0;
        key = payload.length > 2 ? payload[2] : 0;
        int length = payload.length >= HEADER_LENGTH ? (payload[3] & 0xff) << 8 | (payload[4] & 0xff) : 0;
        length = Math.min(length, payload.length - HEADER_LENGTH);
        if (length > 0) {
            keyValue = new byte[length];
            System.arraycopy(payload, HEADER_LENGTH, keyValue, 0, length);
        } else {
            keyValue = null;
        }
    }

    public int getCommand() {
        return command;
    }

    public int getKey() {
        return key;
    }

    /**
     * null when the frame carries no value ("no data").
     */
    public byte[] getkeyValue() {
        return keyValue;
    }
}
