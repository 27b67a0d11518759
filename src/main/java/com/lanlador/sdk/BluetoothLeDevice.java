/*
 * Holds one BluetoothGatt for its lifetime; Watch keeps one per upper-cased MAC and closes the
 * GATT through the getter.
 */
package com.lanlador.sdk;

import android.bluetooth.BluetoothGatt;

/**
 * One watch link held by Watch.
 */
public class BluetoothLeDevice {

    private final BluetoothGatt mBluetoothGatt;

    public BluetoothLeDevice(BluetoothGatt gatt) {
        this.mBluetoothGatt = gatt;
    }

    public BluetoothGatt getmBluetoothGatt() {
        return mBluetoothGatt;
    }
}
