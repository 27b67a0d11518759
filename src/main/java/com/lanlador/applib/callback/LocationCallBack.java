/*
 * Abstract listener that callers extend to receive Location updates and GPS status event codes.
 */
package com.lanlador.applib.callback;

import android.location.Location;

/**
 * 定位回调监听
 *
 */

public abstract class LocationCallBack {

    public abstract void onLocation(Location location);

    /**
     * gps状态监听
     */
    public abstract void onGpsStatus(int event);
}
