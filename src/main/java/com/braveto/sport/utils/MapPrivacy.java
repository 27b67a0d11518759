package com.braveto.sport.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * The location SDK builds no client until the app has told it that its privacy policy (the app's
 * privacy page) names the SDK, was shown, and was agreed to. The app's start calls this once.
 */
public class MapPrivacy {

    public static void agree(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
    }
}
