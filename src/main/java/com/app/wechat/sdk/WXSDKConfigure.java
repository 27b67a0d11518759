/*
 * Holds process-wide SDK setup: a lazily created singleton, the Application it was initialised
 * with, and two status checks that post JSON requests through RetrofitHelper. init should run
 * first, so that MMKV is initialised and getMyApplication returns the Application handed to each
 * observer built here. Each check validates its input locally and reports false to the callback
 * without a request when input is missing. Otherwise the request runs on the io scheduler and its
 * result arrives on the main thread at an observer that holds the callback.
 */
package com.app.wechat.sdk;

import configure.DeviceAuthorizedObserver;
import configure.WeChatOnlineCheckObserver;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.wechat.sdk.data.callback.DeviceAuthorizedCallback;
import com.app.wechat.sdk.data.callback.WeChatOnlineCallback;
import com.app.wechat.sdk.net.RetrofitHelper;
import com.app.wechat.sdk.utils.SpMap;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * WXSDK SDK 配置管理类
 */
public class WXSDKConfigure {

    /**
     * Double-checked locking in getInstance relies on volatile, so another thread never sees a
     * partly constructed instance.
     */
    public static volatile WXSDKConfigure instance;
    /**
     * Static and shared by every caller; it stays null until init runs, and the checks below pass
     * whatever it holds at call time to their observers.
     */
    public static android.app.Application application;

    public static WXSDKConfigure getInstance() {
        if (instance == null) {
            synchronized (WXSDKConfigure.class) {
                if (instance == null) {
                    instance = new WXSDKConfigure();
                }
            }
        }
        return instance;
    }

    public static android.app.Application getMyApplication() {
        return application;
    }

    /**
     * Stores the Application and initialises MMKV; both checks read the stored Application, so
     * they should be called after this.
     */
    public void init(android.app.Application mApplication) {
        application = mApplication;
        Log.e("WXSDKConfigure", "WXSDKConfigure 初始化");
        MMKV.initialize(mApplication);
    }

    /**
     * Reports false for an empty wxId or when SpMap holds no app id or token for it; otherwise it
     * sends appId, token and toWxid, e.g. {"appId":"a","token":"t","toWxid":"w"} in HashMap order.
     * A null callback is tolerated on both early exits.
     */
    public void checkWeChatRenewal(Context context, String wxId, WeChatOnlineCallback callback) {
        if (TextUtils.isEmpty(wxId)) {
            if (callback != null) callback.onStatusChecked(false);
        }else {
            // Both stored values must be present; the early return keeps an incomplete body from
            // being sent.
            if (TextUtils.isEmpty(SpMap.getWxAppIdWithWxId(wxId)) || TextUtils.isEmpty(SpMap.getWxTokenWithWxId(wxId))){
                if (callback != null) callback.onStatusChecked(false);
                return;
            }

            Map<String, String> map = new HashMap<>();
            map.put("appId", SpMap.getWxAppIdWithWxId(wxId));
            map.put("token", SpMap.getWxTokenWithWxId(wxId));
            map.put("toWxid", wxId);

            String paramsStr = new Gson().toJson(map);

            RetrofitHelper.getInstance().deviceWxCheckOnline(paramsStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeChatOnlineCheckObserver(getMyApplication(), context, wxId, callback));
        }
    }

    /**
     * deviceType is always the string "0"; an empty or null mac reports false without a request.
     */
    public void deviceAuthorizedStatus(Context context, String mac, DeviceAuthorizedCallback callback) {
        if (!TextUtils.isEmpty(mac)) {

            Map<String, String> map = new HashMap<>();
            map.put("mac", mac);
            map.put("deviceType", "0");

            String paramsStr = new Gson().toJson(map);

            RetrofitHelper.getInstance().deviceAuthorized(paramsStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeviceAuthorizedObserver(getMyApplication(), callback));
        }else {
            if (callback != null) callback.onStatusAuthorized(false);
        }
    }

}
