/*
 * Stores two settings in the app's default SharedPreferences: a list of QR code type strings kept
 * as a string set, and a single aisle type string. clearWxLoginData removes both keys. Every write
 * uses apply, so it is saved in the background without blocking the caller.
 */
package com.app.wechat.sdk.utils.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WePreferencesUtils {
    public static final String KEY_WX_QR_CODE_TYPES = "wxLocalUseTypeQRType";
    public static final String KEY_WECHAT_AISLE_TYPE = "wechat_aisle_type";

    // 设置方法
    public static void saveWxQrCodeTypes(Context context, List<String> typeList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as a set, so duplicates are dropped and order is lost; reading it back gives the
        // distinct values in no fixed order.
        Set<String> typeSet = new HashSet<>(typeList);
        editor.putStringSet(KEY_WX_QR_CODE_TYPES, typeSet);
        editor.apply();
    }

    public static void saveWeChatAisleType(Context context, String aisleType) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_WECHAT_AISLE_TYPE, aisleType);
        editor.apply();
    }

    // 获取方法
    public static List<String> getWxQrCodeTypes(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> typeSet = prefs.getStringSet(KEY_WX_QR_CODE_TYPES, new HashSet<String>());
        // Copied into a new list so that callers never modify the set SharedPreferences returns;
        // when nothing was saved, the empty default gives an empty list.
        return new ArrayList<>(typeSet); // 转换为List
    }

    public static String getWeChatAisleType(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing value comes back as "", not null.
        return prefs.getString(KEY_WECHAT_AISLE_TYPE, "");
    }

    // 清除登录状态时只需要删除对应的key
    public static void clearWxLoginData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_WX_QR_CODE_TYPES);
        editor.remove(KEY_WECHAT_AISLE_TYPE);
        editor.apply();
    }
}
