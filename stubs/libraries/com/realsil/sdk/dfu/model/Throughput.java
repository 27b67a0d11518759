// Plain stand-in for the Realtek SDK's Throughput (not served by any registry; device SDK): bytes sent so far in an update.
package com.realsil.sdk.dfu.model;

public class Throughput {

    private final long bytes;

    public Throughput(long bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return "Throughput{bytes=" + bytes + "}";
    }
}
