/*
 * Wraps the SDK's singletons behind Kotlin function callbacks for one account at a time.
 * initWXService comes first. After it, setMac and then initCore pass the device MAC on to the
 * SDK's stored settings. Later calls take the account id from those settings. A background push
 * connection decodes lists of messages and hands them to the single registered listener on the
 * main thread. Each request adapts the SDK's success and failure callbacks into a flag, a bean or
 * a message id, through the shared Callback base.
 */
package com.daltenix.wechat;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.app.wechat.sdk.WXSDKConfigure;
import com.app.wechat.sdk.bean.WeChatDownloadMessageBean;
import com.app.wechat.sdk.bean.WeChatLoginBean;
import com.app.wechat.sdk.bean.WeChatLoginQrCodeBean;
import com.app.wechat.sdk.bean.WeChatPersonalBean;
import com.app.wechat.sdk.bean.WeChatSendMessageBean;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.LogUtil;
import com.app.wechat.sdk.utils.SpMap;
import com.app.wechat.sdk.utils.wechat.NatsClientManager;
import com.daltenix.wechat.exts.ExtsKt;
import com.daltenix.wechat.model.InitBody;
import com.daltenix.wechat.model.WeChatMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * What WeChatHelper stands on: each call goes to WXSDKConfigure or SDKNetworkManager for the
 * current account (the last one logged in). Results come back on the main thread. A failed
 * request gives false where the answer is a flag, null to a sender, an empty bean with the code to
 * the login poll, and nothing to the other callbacks (it is logged).
 */
public class AppEnv {

    /**
     * The only instance, because the constructor is private.
     */
    public static final AppEnv instance = new AppEnv();

    /**
     * Bound to the main looper, so anything posted to it runs on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is held, and a new one replaces the old. It is volatile because it can be
     * replaced from any thread while the main thread reads it inside posts.
     */
    private volatile Function1<List<WeChatMessage>, Unit> messageListener;
    /**
     * Set by setMac and read by initCore and deviceAuthorize; null until setMac is called.
     */
    private String mac;

    private AppEnv() {
    }

    public void setEnvironment(boolean isDebug) {
        LogUtil.debug = isDebug;
    }

    public void initWXService(Application application) {
        try {
            WXSDKConfigure.getInstance().init(application);
        } catch (UnsatisfiedLinkError e) {
            // MMKV's native library exists for Android devices only; the SDK keeps its state in
            // SharedPreferences and goes on without it.
            LogUtil.e("MMKV not loaded: " + e.getMessage());
        }
    }

    /**
     * Connects in the background; messages pushed for the account go to the message listener.
     */
    public void initNatsConnection(Context context) {
        // Runs on RxJava's io scheduler so the caller's thread does not wait for the connect.
        Schedulers.io().scheduleDirect(this::connectNats);
    }

    private void connectNats() {
        // Each payload is decoded as a JSON array of messages with the shared lenient Json, on the
        // connection's callback thread; only the delivery moves to the main thread.
        NatsClientManager.getInstance().connect(SpMap.getNatsUrl(), payload -> {
            List<WeChatMessage> messages = ExtsKt.getDefaultJson().decodeFromString(
                    BuiltinSerializersKt.ListSerializer(WeChatMessage.Companion.serializer()), payload);
            main.post(() -> {
                // Read once into a local, so a listener removed between the null check and the
                // call cannot cause a null call.
                Function1<List<WeChatMessage>, Unit> listener = messageListener;
                if (listener != null) listener.invoke(messages);
            });
        });
    }

    public void disconnectNats() {
        // Disconnects off the caller's thread, like the connect.
        Schedulers.io().scheduleDirect(() -> NatsClientManager.getInstance().disconnect());
    }

    /**
     * The MAC as the relay knows the device: upper case without colons.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void initCore(InitBody body, Function2<Integer, String, Unit> onError, Function0<Unit> onSuccess) {
        // Error -1 is returned when the SDK has no application yet; nothing is stored in that
        // case.
        if (WXSDKConfigure.getMyApplication() == null) {
            onError.invoke(-1, "initWXService not called");
            return;
        }
        // Error 102 is returned when setMac gave no MAC, whether null or empty.
        if (TextUtils.isEmpty(mac)) {
            onError.invoke(102, "mac为空");
            return;
        }
        SpMap.setMac(mac);
        // Touched so the network manager exists before success is reported.
        SDKNetworkManager.getInstance();
        onSuccess.invoke();
    }

    /**
     * An authorized device gets its push connection before the callback hears of it, so the next
     * login code already carries the connection's ttuid.
     */
    public void deviceAuthorize(Context context, String mac, Function1<Boolean, Unit> callback) {
        // A MAC given to setMac wins over the mac argument; the argument is used only while the
        // field is null.
        WXSDKConfigure.getInstance().deviceAuthorizedStatus(context, this.mac != null ? this.mac : mac, isAuthorized -> {
            if (!isAuthorized) {
                callback.invoke(false);
                return;
            }
            // The connect and the success post run on the io scheduler, and the callback hears
            // true on the main thread only after connectNats has returned.
            Schedulers.io().scheduleDirect(() -> {
                connectNats();
                main.post(() -> callback.invoke(true));
            });
        });
    }

    public void checkWeChatRenewal(Context context, Function1<Boolean, Unit> callback) {
        // Uses the stored account id and passes the SDK's flag through unchanged.
        WXSDKConfigure.getInstance().checkWeChatRenewal(context, SpMap.getWxId(), callback::invoke);
    }

    public void checkWechatOnline(Function1<Boolean, Unit> callback) {
        // Only whether the request succeeded matters; the response body is ignored.
        SDKNetworkManager.getInstance().checkOnline(SpMap.getWxId(), new Callback<String>() {
            @Override
            public void onSuccess(YCRespData<String> data) {
                callback.invoke(true);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.invoke(false);
            }
        });
    }

    /**
     * With autoCheck the login code is polled at once; every poll answer goes to checkCallback
     * with its code (LoginStatusPollTask lists them).
     */
    public void getLoginQrCode(String region, String serverType, boolean autoCheck,
                               Function1<WeChatLoginQrCodeBean, Unit> qrCallback,
                               Function2<WeChatLoginBean, Integer, Unit> checkCallback) {
        SDKNetworkManager manager = SDKNetworkManager.getInstance();
        manager.getLoginQrCode(region, serverType, new Callback<WeChatLoginQrCodeBean>() {
            @Override
            public void onSuccess(YCRespData<WeChatLoginQrCodeBean> data) {
                WeChatLoginQrCodeBean bean = data.getData();
                // A response without a login code ends here: neither callback runs and no poll
                // starts.
                if (bean == null) return;
                qrCallback.invoke(bean);
                if (autoCheck) {
                    // The poll is keyed by the code's uuid and appId, with the same server type as
                    // the request.
                    manager.checkLogin(bean.getUuid(), serverType, bean.getAppId(), new Callback<WeChatLoginBean>() {
                        @Override
                        public void onSuccess(YCRespData<WeChatLoginBean> result) {
                            WeChatLoginBean login = result.getData();
                            // A missing login bean is replaced by an empty one, so checkCallback
                            // never gets null and the code carries the state.
                            checkCallback.invoke(login != null ? login : new WeChatLoginBean(), result.getCode());
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // A failed poll goes through the same callback, with the failure code.
                            checkCallback.invoke(new WeChatLoginBean(), code);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e("getLoginQrCode " + code + " " + message);
            }
        });
    }

    public void getLoginInfo(Function1<WeChatPersonalBean, Unit> callback) {
        SDKNetworkManager.getInstance().getPersonal(SpMap.getWxId(), new Callback<WeChatPersonalBean>() {
            @Override
            public void onSuccess(YCRespData<WeChatPersonalBean> data) {
                // A response without personal data is dropped without calling back.
                if (data.getData() != null) callback.invoke(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e("getPersonal " + code + " " + message);
            }
        });
    }

    public void logoutWeChat(Function1<Boolean, Unit> callback) {
        // True only when the logout request succeeded, false on any failure.
        SDKNetworkManager.getInstance().logout(SpMap.getWxId(), new Callback<String>() {
            @Override
            public void onSuccess(YCRespData<String> data) {
                callback.invoke(true);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.invoke(false);
            }
        });
    }

    public void addMessageListener(Function1<List<WeChatMessage>, Unit> listener) {
        // Replaces any earlier listener; messages arriving while none is set are dropped when they
        // are delivered.
        messageListener = listener;
    }

    public void removeMessageListener() {
        messageListener = null;
    }

    /**
     * Saves the message's voice as a silk file in the cache and hands its path on.
     */
    public void downloadAudioByWechatMessage(Context context, WeChatMessage msg,
                                             Function1<Throwable, Unit> onFailure, Function1<String, Unit> onSuccess) {
        // The message sequence number both identifies the voice to the SDK and names the cache
        // file, so downloading the same message again overwrites the same file.
        String msgId = String.valueOf(msg.msgSeq);
        SDKNetworkManager.getInstance().downloadVoice(SpMap.getWxId(), 1, msg.content, msgId, null,
                new Callback<WeChatDownloadMessageBean>() {
                    @Override
                    public void onSuccess(YCRespData<WeChatDownloadMessageBean> data) {
                        // A success without data is still a failure to the caller, reported with
                        // the response code.
                        if (data.getData() == null) {
                            onFailure.invoke(new IOException(data.getCode() + " no voice data"));
                            return;
                        }
                        // The file sits in the app's cache directory.
                        File file = new File(context.getCacheDir(), "wechat_voice_" + msgId + ".silk");
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // The voice arrives as Base64 text and is decoded whole in memory
                            // before it is written.
                            out.write(Base64.decode(data.getData().getBase64(), Base64.NO_WRAP));
                        } catch (IOException e) {
                            // On a write error the path is not reported, and onSuccess does not
                            // run.
                            onFailure.invoke(e);
                            return;
                        }
                        onSuccess.invoke(file.getPath());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        onFailure.invoke(new IOException(code + " " + message));
                    }
                });
    }

    public void postWeChatText(String text, String toWxId, Function1<String, Unit> callback) {
        SDKNetworkManager.getInstance().postText(SpMap.getWxId(), toWxId, 1, text, new SendCallback(callback));
    }

    public void postWeChatVoice(File file, int duration, String toWxId, Function1<String, Unit> callback) {
        SDKNetworkManager.getInstance().postVoice(SpMap.getWxId(), toWxId, duration, file, new SendCallback(callback));
    }

    public void postWeChatPicture(String fileName, int type, String toWxId, Function1<WeChatSendMessageBean, Unit> callback) {
        // The SDK is given the bare file name, which is the last path segment, along with the file
        // itself.
        File file = new File(fileName);
        SDKNetworkManager.getInstance().postImage(SpMap.getWxId(), toWxId, type, file.getName(), file,
                new Callback<WeChatSendMessageBean>() {
                    @Override
                    public void onSuccess(YCRespData<WeChatSendMessageBean> data) {
                        // Success without a bean is dropped, and a failure is only logged, so the
                        // callback runs only with a real result.
                        if (data.getData() != null) callback.invoke(data.getData());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtil.e("postImage " + code + " " + message);
                    }
                });
    }

    /**
     * A sent message reports its new message id, a failed one null.
     */
    private static class SendCallback extends Callback<WeChatSendMessageBean> {
        private final Function1<String, Unit> callback;

        SendCallback(Function1<String, Unit> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(YCRespData<WeChatSendMessageBean> data) {
            // The id is never null after success: a missing one becomes "", so callers can tell a
            // sent message ("" or an id) from a failed one (null).
            String msgId = data.getData() == null ? null : data.getData().getNewMsgId();
            callback.invoke(msgId == null ? "" : msgId);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtil.e("send failed " + code + " " + message);
            callback.invoke(null);
        }
    }

    /**
     * Supplies an empty onComplete, so each request handles only onSuccess and onFailure.
     */
    private abstract static class Callback<T> implements NetworkCallback<YCRespData<T>> {
        @Override
        public void onComplete() {
        }
    }
}
