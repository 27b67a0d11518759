/*
 * Builds the single Retrofit client for the SDK backend and exposes one method per endpoint, each
 * returning a cold RxJava Observable that sends nothing until subscribed. Every request payload
 * passes through buildEncryptedBody, which AES-encrypts the JSON and sends the key in RSA-wrapped
 * form. Responses are decoded by the converter from DataGsonConverterFactory. Most endpoint
 * methods also pass a channel value chosen from the stored reply type. The two upload methods send
 * the encrypted parameters as a text part next to a multipart file.
 */
package com.app.wechat.sdk.net;

import android.util.Log;

import com.app.wechat.sdk.WXSDKConfigure;
import com.app.wechat.sdk.bean.DeviceAuthorizedBean;
import com.app.wechat.sdk.bean.ImUserBean;
import com.app.wechat.sdk.bean.WeChatDownloadMessageBean;
import com.app.wechat.sdk.bean.WeChatLoginBean;
import com.app.wechat.sdk.bean.WeChatLoginQrCodeBean;
import com.app.wechat.sdk.bean.WeChatPersonalBean;
import com.app.wechat.sdk.bean.WeChatSendMessageBean;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.AESUtils;
import com.app.wechat.sdk.utils.LogUtil;
import com.app.wechat.sdk.utils.RSAUtils;
import com.app.wechat.sdk.utils.SpMap;
import com.app.wechat.sdk.utils.wechat.WeChatMessageFilter;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求的入口
 */
public class RetrofitHelper {

    /**
     * The shared instance is created by the first getInstance call. Because it is built only once,
     * the base URL and client settings read at that moment stay in effect for every later request.
     */
    public static RetrofitHelper instance = null;
    public final NetApi api;
    public static MediaType POST_REQUEST_JSON_TYPE = MediaType.parse("application/json; charset=utf-8");


    public static RetrofitHelper getInstance() {
        if (instance == null) instance = new RetrofitHelper(getOkhttpClient());
        return instance;
    }

    public static OkHttpClient getOkhttpClient() {
        // The level is set on the shared static interceptor each time a client is built, so only
        // headers, never bodies, are logged by every client that uses it.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // HeaderInterceptor is added before the logging interceptor, so the logged request
        // reflects any changes it makes. Connection failures are retried, and connect, read and
        // write each time out after 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(loggingInterceptor);
        return builder.build();
    }
    public RetrofitHelper(OkHttpClient client) {
        // The base URL comes from a value stored in the iband preferences, with a built-in
        // default. Retrofit rejects a base URL whose path does not end with a slash, so a stored
        // value must keep the trailing slash.
        api = new Retrofit.Builder()
                .baseUrl(WXSDKConfigure.getMyApplication().getSharedPreferences("iband", android.content.Context.MODE_PRIVATE)
                        .getString("data_wechat_url", "https://appsdk.vendor.example/sdk/appSdk/"))
                .addConverterFactory(DataGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build().create(NetApi.class);
    }

    // 日志拦截器
    public static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
                                // Each line the interceptor produces goes to Logcat under the
                                // RetrofitLog tag.
                                Log.d("RetrofitLog", "retrofitBack = " + message);
                                });

    //设备授权登录
    public Observable<YCRespData<DeviceAuthorizedBean>> deviceAuthorized(String jsonData) {


        // This is the only endpoint called without a channel argument.
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE, sendJson);

        return api.deviceAuthorized(body);
    }

    //im用户信息注册
    public Observable<YCRespData<ImUserBean>> deviceImUserRegister(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE,sendJson);
        // The channel is one fixed value when the stored reply type from SpMap equals "2", and the
        // other value for anything else, including null, since Objects.equals tolerates null. The
        // same choice is repeated in each endpoint below.
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceImUserRegister(body, type);
    }

    public Observable<YCRespData<WeChatLoginBean>> deviceWxCheckLogin(String jsonData) {

        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE,sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxCheckLogin(body, type);
    }

    public Observable<YCRespData<String>> deviceWxCheckOnline(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE,  sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxCheckOnline(body, type);
    }


    public Observable<YCRespData<WeChatDownloadMessageBean>> deviceWxDownloadVoice(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE, sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";

        return api.deviceWxDownloadVoice(body, type);
    }



    public Observable<YCRespData<WeChatLoginQrCodeBean>> deviceWxGetLoginCode(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE, sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxGetLoginCode(body, type);
    }

    public Observable<YCRespData<String>> deviceWxLoginOut(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE,  sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxLoginOut(body, type);
    }


    public Observable<YCRespData<WeChatPersonalBean>> deviceWxPersonal(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE, sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxPersonal(body, type);
    }

    public Observable<YCRespData<String>> deviceWxQueryContactsInfo(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE,  sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxQueryContactsInfo(body, type);
    }

    public Observable<YCRespData<String>> deviceWxRenewal(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE, sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxRenewal(body, type);
    }

    public Observable<YCRespData<WeChatSendMessageBean>> deviceWxSendImageInfo(
            String wxAppId,
            String toWxId,
            int type,String name,File file) {

        // 检查文件是否为空
        MultipartBody.Part filePart;
        // A null or nonexistent file is replaced by a zero-byte part named empty_file, so the
        // multipart request still carries a file part.
        if (file != null && file.exists()) {
            // 文件存在，正常处理
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        } else {
            // 文件为空，创建一个空的文件部分
            filePart = MultipartBody.Part.createFormData(
                    "file",
                    "empty_file",
                    RequestBody.create(MediaType.parse("multipart/form-data"), new byte[0])
            );
        }

        String jsonData;
        HashMap<String, Object> map = new HashMap<>();
        // The appId sent is looked up through SpMap from the given id, not passed through as
        // given.
        map.put("appId", SpMap.getWxAppIdWithWxId(wxAppId));
        map.put("toWxid", toWxId);
        map.put("type", type);
        // fileName is added only for type 3; other types send no name.
        if(type==3){
            map.put("fileName",name);
        }
        jsonData =
                WeChatMessageFilter.getPackParams(map);
        LogUtil.e("===jsonData"+jsonData);
        String sendJson = buildEncryptedBody(jsonData);
        LogUtil.e("===newData"+sendJson);
        // Here the encrypted envelope travels as a text/plain part beside the file, not as a JSON
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), sendJson);
        String channel =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        // The channel is the first argument here, while the JSON endpoints pass it last.
        return api.deviceWxSendImageInfo(channel, body,filePart);
    }

    public Observable<YCRespData<WeChatSendMessageBean>> deviceWxSendTextAndEmojiInfo(String jsonData) {
        String sendJson = buildEncryptedBody(jsonData);
        RequestBody body = RequestBody.create(POST_REQUEST_JSON_TYPE, sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxSendTextAndEmojiInfo(body, type);
    }

    public Observable<YCRespData<WeChatSendMessageBean>> deviceWxSendVoiceInfo(
            String wxAppId,
            String toWxId,
            int voiceSeconds, File file) {
        // There is no empty-file fallback here, so file must be non-null before getName() and the
        // part are built.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        String jsonData;
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", SpMap.getWxAppIdWithWxId(wxAppId));
        map.put("toWxid", toWxId);
        // The duration goes out as an integer number of seconds under voiceDuration.
        map.put("voiceDuration", voiceSeconds);
        jsonData =
                WeChatMessageFilter.getPackParams(map);
        LogUtil.e("===jsonData"+jsonData);
        String sendJson = buildEncryptedBody(jsonData);
        LogUtil.e("===newData"+sendJson);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), sendJson);
        String type =  Objects.equals(SpMap.getWeChatReplyType(), "2")?"gssdWeChat":"gewe";
        return api.deviceWxSendVoiceInfo( type,body,filePart);
    }

    /**
     * 构建带加密信息的请求体
     * 此方法为所有需要加密的请求提供统一的加密功能
     * 
     * @param jsonData 原始json数据
     * @return 加密后的请求体字符串
     */
    public static String buildEncryptedBody(String jsonData) {
        Log.d("RetrofitLog", "jsonData length ==== "+(jsonData == null ? 0 : jsonData.length()));
        // AESUtils.generateKey() is called once per request. Its key encrypts the payload and is
        // sent only in RSA-wrapped form in reqPower, with the ciphertext in reqGssd.
        String aesKey = com.app.wechat.sdk.utils.AESUtils.generateKey();
        StringBuilder sendJson = new StringBuilder();
        try {
            String encryptJson = com.app.wechat.sdk.utils.AESUtils.encrypt(jsonData, aesKey);
            String wrappedKey = RSAUtils.encryptParam(aesKey);
            // Body format: {'reqGssd':'','app_version':'','app_name":'zh-ben','reqPower':''}
            sendJson.append("{\"reqGssd\":\"");
            sendJson.append(encryptJson+"\",");
            sendJson.append("\"app_version\":\"");
            // The app version is read from SpMap on each call, so a changed stored version applies
            // to the next request.
            sendJson.append(com.app.wechat.sdk.utils.SpMap.getAppVersion()+"\",");
            sendJson.append("\"app_name\":\"zh-ben\",");
            sendJson.append("\"reqPower\":\"");
            sendJson.append(wrappedKey+"\"}");
            Log.d("RetrofitLog", "sendJson ==== "+sendJson);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally discards any exception. If encryption or key wrapping throws,
            // nothing has been appended yet, so an empty string is returned and callers send it as
            // the body.
            return sendJson.toString();
        }
    }

}
