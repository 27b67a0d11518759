package com.app.wechat.sdk.net;

import android.text.TextUtils;

import com.app.wechat.sdk.utils.SpMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the device on every request: the relay hands login codes only to an authorized MAC.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String mac = SpMap.getMac();
        if (!TextUtils.isEmpty(mac)) builder.header("mac", mac);
        return chain.proceed(builder.build());
    }
}
