// Plain stand-in for the Realtek SDK's OtaDeviceInfo (not served by any registry; device SDK): the connected device as the update sees it.
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {

    private final String address;

    public OtaDeviceInfo(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "OtaDeviceInfo{address=" + address + "}";
    }
}
