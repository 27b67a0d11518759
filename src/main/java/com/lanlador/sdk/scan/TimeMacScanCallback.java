package com.lanlador.sdk.scan;

import android.bluetooth.BluetoothDevice;

import com.lanlador.sdk.Watch;

/**
 * Looks for one address: onDeviceFound(true, device) at the first sighting (the scan stops
 * there), onDeviceFound(false, null) when the time runs out without one.
 */
public abstract class TimeMacScanCallback extends TimeScanCallback {

    private final String mac;
    private boolean found;

    public TimeMacScanCallback(String mac, long timeoutMillis) {
        super(timeoutMillis, null);
        this.mac = mac;
    }

    @Override
    public void onFilterLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!found && device.getAddress().equalsIgnoreCase(mac)) {
            found = true;
            Watch.getInstance().stopScan(this);
            onDeviceFound(true, device);
        }
    }

    @Override
    public void onScanEnd() {
        if (!found) {
            onDeviceFound(false, null);
        }
    }

    public abstract void onDeviceFound(boolean found, BluetoothDevice device);
}
