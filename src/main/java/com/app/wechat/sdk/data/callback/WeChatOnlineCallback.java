/*
 * Callback that receives the boolean result of an online-status check.
 */
package com.app.wechat.sdk.data.callback;

public interface WeChatOnlineCallback {
    void onStatusChecked(boolean status);
}
