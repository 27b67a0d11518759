package network;

import android.os.Handler;
import android.os.Looper;

import com.app.wechat.sdk.WXSDKConfigure;
import com.app.wechat.sdk.bean.WeChatLoginBean;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.RetrofitHelper;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.LogUtil;
import com.app.wechat.sdk.utils.SpMap;
import com.app.wechat.sdk.utils.wechat.RxTimerUtil;
import com.app.wechat.sdk.utils.wechat.receiver.GlobalTimerUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One login poll on RxTimerUtil's io thread. Every relay answer goes to the callback on the main
 * thread: 200 while the code waits (status "0" unscanned, "1" scanned, url set when a slider check
 * is due), 1104 once logged in, any other code ends the poll.
 */
public class LoginStatusPollTask implements RxTimerUtil.TimerCallback {
    /**
     * Code reported when the poll runs out of time.
     */
    public static final int CODE_TIMEOUT = 104;
    public static final int CODE_LOGGED_IN = 1104;

    private final SDKNetworkManager manager;
    private final String loginCode;
    private final String serverType;
    private final String uid;
    private final NetworkCallback<YCRespData<WeChatLoginBean>> callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LoginStatusPollTask(SDKNetworkManager manager, String loginCode, String serverType, String uid,
                               NetworkCallback<YCRespData<WeChatLoginBean>> callback) {
        this.manager = manager;
        this.loginCode = loginCode;
        this.serverType = serverType;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public boolean onCheck() {
        if (manager.loginStopped.get()) return true;
        Map<String, String> map = new HashMap<>();
        map.put("appId", uid);
        map.put("uuid", loginCode);
        map.put("serverType", serverType);
        YCRespData<WeChatLoginBean> resp;
        try {
            resp = RetrofitHelper.getInstance().deviceWxCheckLogin(new Gson().toJson(map)).blockingFirst();
        } catch (Exception e) {
            // A failed poll is reported and the next tick tries again.
            NetworkErrorResult error = SDKNetworkManager.toErrorResult(manager, e);
            main.post(() -> callback.onFailure(error.code, error.msg));
            return false;
        }
        if (manager.loginStopped.get()) return true;
        WeChatLoginBean bean = resp.getData();
        if (resp.getCode() == CODE_LOGGED_IN && bean != null) {
            LogUtil.d("login: " + bean);
            SpMap.saveWxLogin(bean.getWxid(), uid, manager.lastToken);
            manager.lastWxId = bean.getWxid();
            GlobalTimerUtil.startTimer(WXSDKConfigure.getMyApplication(), bean.getWxid());
        }
        main.post(() -> callback.onSuccess(resp));
        return resp.getCode() != 200;
    }

    @Override
    public void onTimeout() {
        main.post(() -> callback.onFailure(CODE_TIMEOUT, "登录超时"));
    }

    @Override
    public void onComplete() {
        main.post(callback::onComplete);
    }
}
