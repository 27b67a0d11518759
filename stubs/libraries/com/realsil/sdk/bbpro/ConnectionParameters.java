// Plain stand-in for the Realtek SDK's ConnectionParameters (not served by any registry; device SDK): which device and service to connect.
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class ConnectionParameters {

    final BluetoothDevice device;
    final UUID uuid;
    final int transport;

    private ConnectionParameters(Builder builder) {
        device = builder.device;
        uuid = builder.uuid;
        transport = builder.transport;
    }

    public static class Builder {
        private final BluetoothDevice device;
        private UUID uuid;
        private int transport;

        public Builder(BluetoothDevice device) {
            this.device = device;
        }

        public Builder uuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder transport(int transport) {
            this.transport = transport;
            return this;
        }

        public ConnectionParameters build() {
            return new ConnectionParameters(this);
        }
    }
}
