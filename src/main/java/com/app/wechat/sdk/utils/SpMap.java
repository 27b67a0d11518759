/*
 * Keeps the SDK's state in one private SharedPreferences file, opened afresh by each call through
 * the application that WXSDKConfigure holds. Login data is stored per account under keys ending in
 * the wxId, and wx_id points at the current account, so saveWxLogin and removeWxLogin keep those
 * keys in step. Every write uses apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.app.wechat.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.wechat.sdk.WXSDKConfigure;

/**
 * The SDK's stored state: the device authorization, the relay's answers it keeps, and the appId
 * and token of each logged-in wxId. Readable only after WXSDKConfigure.init.
 */
public class SpMap {
    private static final String FILE = "wechat_sdk";

    private static SharedPreferences sp() {
        return WXSDKConfigure.getMyApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getWxAppIdWithWxId(String wxId) {
        // Null when this wxId was never saved or has been removed.
        return sp().getString("app_id_" + wxId, null);
    }

    public static String getWxTokenWithWxId(String wxId) {
        return sp().getString("token_" + wxId, null);
    }

    /**
     * Stores a finished login; wxId becomes the current account.
     */
    public static void saveWxLogin(String wxId, String appId, String token) {
        sp().edit().putString("app_id_" + wxId, appId).putString("token_" + wxId, token).putString("wx_id", wxId).apply();
    }

    public static void removeWxLogin(String wxId) {
        SharedPreferences.Editor editor = sp().edit().remove("app_id_" + wxId).remove("token_" + wxId);
        // wx_id is cleared only when the removed account is the current one; removing another
        // account leaves the current login in place.
        if (TextUtils.equals(wxId, getWxId())) editor.remove("wx_id");
        editor.apply();
    }

    public static String getWxId() {
        return sp().getString("wx_id", null);
    }

    public static boolean isDeviceAuthorized() {
        return sp().getBoolean("device_authorized", false);
    }

    public static void setDeviceAuthorized(boolean authorized) {
        sp().edit().putBoolean("device_authorized", authorized).apply();
    }

    /**
     * "2" selects the relay's gssdWeChat channel, anything else gewe.
     */
    public static String getWeChatReplyType() {
        // Defaults to "1", so until a reply type is stored the gewe channel is used.
        return sp().getString("reply_type", "1");
    }

    public static void setWeChatReplyType(String type) {
        sp().edit().putString("reply_type", type).apply();
    }

    public static String getNatsUrl() {
        return sp().getString("nats_url", null);
    }

    public static void setNatsUrl(String url) {
        sp().edit().putString("nats_url", url).apply();
    }

    public static String getTtuid() {
        return sp().getString("ttuid", null);
    }

    public static void setTtuid(String ttuid) {
        sp().edit().putString("ttuid", ttuid).apply();
    }

    public static String getMac() {
        return sp().getString("mac", null);
    }

    public static void setMac(String mac) {
        sp().edit().putString("mac", mac).apply();
    }

    public static void setWxLogSliderUrl(String url) {
        sp().edit().putString("slider_url", url).apply();
    }

    public static void setWxLogSliderJump(boolean jump) {
        sp().edit().putBoolean("slider_jump", jump).apply();
    }

    public static String getAppVersion() {
        Context context = WXSDKConfigure.getMyApplication();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null; an empty string is returned instead.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, but the checked exception still has to be
            // handled, and it also yields an empty version.
            return "";
        }
    }
}
