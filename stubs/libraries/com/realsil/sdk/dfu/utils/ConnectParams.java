// Plain stand-in for the Realtek SDK's ConnectParams (not served by any registry; device SDK): which device an update connects to.
package com.realsil.sdk.dfu.utils;

import java.util.UUID;

public class ConnectParams {

    final String address;
    final String localName;
    final int reconnectTimes;
    final UUID otaServiceUuid;

    private ConnectParams(Builder b) {
        address = b.address;
        localName = b.localName;
        reconnectTimes = b.reconnectTimes;
        otaServiceUuid = b.otaServiceUuid;
    }

    public static class Builder {
        private String address;
        private String localName;
        private int reconnectTimes;
        private UUID otaServiceUuid;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder localName(String localName) {
            this.localName = localName;
            return this;
        }

        public Builder reconnectTimes(int times) {
            this.reconnectTimes = times;
            return this;
        }

        public Builder otaServiceUuid(UUID uuid) {
            this.otaServiceUuid = uuid;
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(this);
        }
    }
}
