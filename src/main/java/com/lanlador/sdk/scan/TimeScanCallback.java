package com.lanlador.sdk.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * A scan that Watch stops after timeoutMillis, then calls onScanEnd(). Each advertisement is
 * handed on with its raw scan record; a non-null name keeps only devices whose name contains it.
 */
public abstract class TimeScanCallback extends ScanCallback {

    private final long timeoutMillis;
    private final String name;

    public TimeScanCallback(long timeoutMillis, String name) {
        this.timeoutMillis = timeoutMillis;
        this.name = name;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (name != null && (device.getName() == null || !device.getName().contains(name))) {
            return;
        }
        byte[] record = result.getScanRecord() == null ? new byte[0] : result.getScanRecord().getBytes();
        onFilterLeScan(device, result.getRssi(), record);
    }

    public abstract void onScanEnd();

    public abstract void onFilterLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
