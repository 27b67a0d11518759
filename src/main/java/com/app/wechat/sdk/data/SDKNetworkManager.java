/*
 * Singleton front for the account operations: QR login, login polling, online check, profile,
 * logout, sending text, image and voice, downloading voice and registering an IM user. Most
 * methods follow one order. A null callback is only logged. Codes 101 (device not authorised), 102
 * (empty wxId) or 103 (not logged in) go straight to the callback. A Gson JSON body is built from
 * values SpMap stores per wxId, and the RetrofitHelper call runs on the io scheduler and is
 * observed on the main thread by an observer given this manager, the Application and the callback.
 * Login polling differs: checkLogin hands a LoginStatusPollTask to loginTimer and stopLogin ends
 * it.
 */
package com.app.wechat.sdk.data;

import android.text.TextUtils;
import android.util.Log;

import network.DownloadVoiceObserver;
import network.ImUserRegisterObserver;
import network.LoginQrCodeObserver;
import network.LoginStatusPollTask;
import network.LogoutObserver;
import network.NetworkErrorResult;
import network.OnlineCheckObserver;
import network.PersonalInfoObserver;
import network.SendImageObserver;
import network.SendTextObserver;
import network.SendVoiceObserver;

import com.app.wechat.sdk.WXSDKConfigure;
import com.app.wechat.sdk.bean.ImUserBean;
import com.app.wechat.sdk.bean.WeChatDownloadMessageBean;
import com.app.wechat.sdk.bean.WeChatLoginBean;
import com.app.wechat.sdk.bean.WeChatLoginQrCodeBean;
import com.app.wechat.sdk.bean.WeChatPersonalBean;
import com.app.wechat.sdk.bean.WeChatSendMessageBean;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.RetrofitHelper;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.LogUtil;
import com.app.wechat.sdk.utils.SpMap;
import com.app.wechat.sdk.utils.wechat.NatsClientManager;
import com.app.wechat.sdk.utils.wechat.RxTimerUtil;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.HttpException;

/**
 * 微信网络 SDK 网络管理类
 */
public class SDKNetworkManager {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    public static volatile SDKNetworkManager instance;
    /**
     * Public and not assigned in this class; getLoginQrCode sends its current value as appId.
     */
    public String lastAppId;
    public String lastToken;
    public String lastWxId;
    /**
     * Final and shared by checkLogin and stopLogin, so login polling for the singleton always goes
     * through this one timer.
     */
    public final RxTimerUtil loginTimer = new RxTimerUtil();
    /**
     * checkLogin sets it to false and stopLogin to true; being atomic, each write is visible to
     * any thread that reads it.
     */
    public final AtomicBoolean loginStopped = new AtomicBoolean(false);

    /**
     * Maps a failure to a code and message. IOException gives -2 (connection error), retrofit's
     * HttpException gives -3 (server error), anything else gives -1 (request failed). For example,
     * a socket timeout is an IOException subclass, so it yields -2.
     */
    public static NetworkErrorResult toErrorResult(SDKNetworkManager manager, Throwable throwable) {
        int code;
        String msg;
        if (throwable instanceof IOException) {
            code = -2;
            msg = "网络连接异常";
        } else if (throwable instanceof HttpException) {
            code = -3;
            msg = "服务器错误";
        } else {
            code = -1;
            msg = "网络请求失败";
        }
        // throwable must not be null: instanceof fails quietly on null, but getMessage here would
        // throw.
        Log.e("SDKNetwork", "网络请求错误: " + throwable.getMessage());
        return new NetworkErrorResult(code, msg);
    }

    /**
     * Touches the RetrofitHelper singleton at construction; the returned instance is not kept.
     */
    public SDKNetworkManager() {
        RetrofitHelper.getInstance();
    }

    public static SDKNetworkManager getInstance() {
        if (instance == null) {
            synchronized (SDKNetworkManager.class) {
                if (instance == null) {
                    instance = new SDKNetworkManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取登录二维码
     *
     * @param regionId   区域id
     * @param serverType 服务器类型
     * @param callback   回调
     */
    public void getLoginQrCode(String regionId, String serverType, final NetworkCallback<YCRespData<WeChatLoginQrCodeBean>> callback) {
        // 1. 参数校验
        if (callback == null) {
            // With no callback there is nowhere to report, so the call only logs and returns.
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        // Authorisation is read locally from SpMap before any request; a false value ends the call
        // with code 101.
        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        // 构建参数
        Map<String, String> map = new HashMap<>();
        map.put("regionId", regionId);
        // Takes appId from the shared lastAppId rather than a per-wxId SpMap entry.
        map.put("appId", lastAppId);
        map.put("serverType", serverType);

        // 获取当前的TTUID
        String currentTtuid = NatsClientManager.getInstance().getTtuid();
        // ttuid is added only when NatsClientManager returns a non-empty value, so the body has
        // three keys or four.
        if (!TextUtils.isEmpty(currentTtuid)) {
            LogUtil.d("当前ttuid: " + currentTtuid);
            map.put("ttuid", currentTtuid);
        }

        String paramsStr = new Gson().toJson(map);

        RetrofitHelper.getInstance().deviceWxGetLoginCode(paramsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginQrCodeObserver(this, WXSDKConfigure.getMyApplication(), callback));
    }


    /**
     * 检测用户是否登录成功
     *
     * @param loginCode  登录码
     * @param serverType 服务器类型
     * @param uid        uid
     * @param callback   回调
     */
    public void checkLogin(String loginCode, String serverType, String uid, final NetworkCallback<YCRespData<WeChatLoginBean>> callback) {
        // Cleared before the task is built, so a stopLogin from an earlier attempt does not carry
        // over; unlike the other calls, this one checks neither callback nor authorisation.
        loginStopped.set(false);
        LoginStatusPollTask task = new LoginStatusPollTask(this, loginCode, serverType, uid, callback);
        loginTimer.startTimer(task);
    }


    /**
     * 检测微信是否在线
     *
     * @param wxId     微信id
     * @param callback 回调
     */
    public void checkOnline(final String wxId, final NetworkCallback<YCRespData<String>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // Only this method rejects a missing stored appId or token, with code 103, before sending.
        if (TextUtils.isEmpty(SpMap.getWxAppIdWithWxId(wxId)) || TextUtils.isEmpty(SpMap.getWxTokenWithWxId(wxId))){
            callback.onFailure(103, "微信未登录");
            return;
        }

        // 2. 构建请求参数
        Map<String, String> params = new HashMap<>();
        params.put("appId", SpMap.getWxAppIdWithWxId(wxId));
        params.put("token", SpMap.getWxTokenWithWxId(wxId));
        params.put("toWxid", wxId);

        String paramsStr = new Gson().toJson(params);

        RetrofitHelper.getInstance().deviceWxCheckOnline(paramsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnlineCheckObserver(this, WXSDKConfigure.getMyApplication(), callback));
    }


    /**
     * 获取用户微信信息
     *
     * @param wxId     微信id
     * @param callback 回调
     */
    public void getPersonal(final String wxId, final NetworkCallback<YCRespData<WeChatPersonalBean>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // 2. 构建请求参数
        Map<String, String> params = new HashMap<>();
        // Only appId goes in the body, without a token; the wxId goes to PersonalInfoObserver, not
        // to the server.
        params.put("appId", SpMap.getWxAppIdWithWxId(wxId));

        String paramsStr = new Gson().toJson(params);

        RetrofitHelper.getInstance().deviceWxPersonal(paramsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PersonalInfoObserver(this, WXSDKConfigure.getMyApplication(), wxId, callback));
    }

    /**
     * 微信注销
     *
     * @param wxId     微信id
     * @param callback 回调
     */
    public void logout(final String wxId, final NetworkCallback<YCRespData<String>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        // This method has no device-authorisation check, so it proceeds where the other calls
        // would return 101, and it sends whatever appId and token SpMap holds for the wxId.
        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // 2. 构建请求参数
        Map<String, String> params = new HashMap<>();
        params.put("appId", SpMap.getWxAppIdWithWxId(wxId));
        params.put("token", SpMap.getWxTokenWithWxId(wxId));

        String paramsStr = new Gson().toJson(params);

        RetrofitHelper.getInstance().deviceWxLoginOut(paramsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutObserver(this, WXSDKConfigure.getMyApplication(), wxId, callback));
    }

    /**
     * 发送文本
     *
     * @param wxId     微信id
     * @param toWxid   接收方的wxid
     * @param type     消息类型，1 时发送 content
     * @param content  文本内容
     * @param callback 回调
     */
    public void postText(final String wxId, final String toWxid, final int type, final String content,
                         final NetworkCallback<YCRespData<WeChatSendMessageBean>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // 2. 构建请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("appId", SpMap.getWxAppIdWithWxId(wxId));
        map.put("token", SpMap.getWxTokenWithWxId(wxId));
        map.put("toWxid", toWxid);
        // type is boxed as an Integer, so it serialises as a JSON number. content is added only
        // when type is 1; type 2, for example, sends no content key.
        map.put("type", type);

        if (type == 1) {
            map.put("content", content);
        }

        String paramsStr = new Gson().toJson(map);

        RetrofitHelper.getInstance().deviceWxSendTextAndEmojiInfo(paramsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendTextObserver(this, WXSDKConfigure.getMyApplication(), callback));
    }

    /**
     * 发送图片
     *
     * @param wxId      微信id
     * @param toWxid    接收方的wxid
     * @param imageType 图片类型
     * @param imagePath 图片路径
     * @param imageFile 图片文件
     * @param callback  回调
     */
    public void postImage(final String wxId, final String toWxid, final int imageType,
                          final String imagePath, final File imageFile,
                          final NetworkCallback<YCRespData<WeChatSendMessageBean>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // Image arguments go to RetrofitHelper as they are, not as a JSON string built here.
        RetrofitHelper.getInstance().deviceWxSendImageInfo(wxId, toWxid, imageType, imagePath, imageFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendImageObserver(this, WXSDKConfigure.getMyApplication(), callback));
    }


    /**
     * 发送语音
     *
     * @param wxId     微信id
     * @param toWxid   接收方的wxid
     * @param voiceLen 语音的时长
     * @param file     文件
     * @param callback 回调
     */
    public void postVoice(final String wxId, final String toWxid, final int voiceLen, final File file,
                          final NetworkCallback<YCRespData<WeChatSendMessageBean>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // As with images, the voice file and its length go to RetrofitHelper directly, without a
        // JSON body.
        RetrofitHelper.getInstance().deviceWxSendVoiceInfo(wxId, toWxid, voiceLen, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendVoiceObserver(this, WXSDKConfigure.getMyApplication(), callback));
    }

    /**
     * The body depends on messageType. 1 adds xml and msgId, 2 adds emojiMd5, and any other value
     * sends only appId, token and messageType.
     */
    public void downloadVoice(final String wxId, final int messageType, final String xml, final String msgId, final String emojiMd5,
                              final NetworkCallback<YCRespData<WeChatDownloadMessageBean>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // 2. 构建请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("appId", SpMap.getWxAppIdWithWxId(wxId));
        map.put("token", SpMap.getWxTokenWithWxId(wxId));

        // 消息类型：1 传 xml、msgId；2 传 emojiMd5
        map.put("messageType", messageType);

        if (messageType == 1) {
            map.put("xml", xml);
            map.put("msgId", msgId);
        } else if (messageType == 2) {
            map.put("emojiMd5", emojiMd5);
        }

        String paramsStr = new Gson().toJson(map);

        RetrofitHelper.getInstance().deviceWxDownloadVoice(paramsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadVoiceObserver(this, WXSDKConfigure.getMyApplication(), callback));
    }

    public void imUserRegister(String wxId, String imClientId, String imClientSecret, String urlToken, String imUrlUsers, String messagesUrl,
                               final NetworkCallback<YCRespData<ImUserBean>> callback) {
        // 1. 参数校验
        if (callback == null) {
            LogUtil.e("NetworkCallback cannot be null");
            return;
        }

        if (!SpMap.isDeviceAuthorized()) {
            callback.onFailure(101, "设备未授权");
            return;
        }

        if (TextUtils.isEmpty(wxId)) {
            callback.onFailure(102, "微信wxId为空");
            return;
        }

        // 2. 构建请求参数
        Map<String, Object> map = new HashMap<>();
        // The body carries wxid plus the five IM settings exactly as passed, with no appId or
        // token from SpMap.
        map.put("wxid", wxId);

        map.put("imClientId", imClientId);
        map.put("imClientSecret", imClientSecret);
        map.put("urlToken", urlToken);
        map.put("imUrlUsers", imUrlUsers);
        map.put("messagesUrl", messagesUrl);

        String paramsStr = new Gson().toJson(map);

        RetrofitHelper.getInstance().deviceImUserRegister(paramsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImUserRegisterObserver(this, WXSDKConfigure.getMyApplication(), callback));
    }

    /**
     * Sets the flag before checking the timer, so the stop is recorded even when no timer is
     * running; calling it again only rewrites true.
     */
    public void stopLogin() {
        loginStopped.set(true);
        if (loginTimer.isRunning()) {
            loginTimer.stopTimer();
        }
    }
}
