/*
 * Callback that reports whether the device authorization check passed.
 */
package com.app.wechat.sdk.data.callback;

public interface DeviceAuthorizedCallback {
    void onStatusAuthorized(boolean isAuthorized);
}
