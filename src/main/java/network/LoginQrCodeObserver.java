/*
 * Handles the login QR code request. On a 200 answer it keeps the code's appId and token on the
 * manager before the callback hears of it, so the token is already there when the login poll saves
 * the logged-in account.
 */
package network;

import android.app.Application;

import com.app.wechat.sdk.bean.WeChatLoginQrCodeBean;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;

public class LoginQrCodeObserver extends ResponseObserver<WeChatLoginQrCodeBean> {
    public LoginQrCodeObserver(SDKNetworkManager manager, Application application, NetworkCallback<YCRespData<WeChatLoginQrCodeBean>> callback) {
        super(manager, application, callback);
    }

    /**
     * The login poll stores this slot's appId and token once the code is scanned.
     */
    @Override
    void onSucceed(WeChatLoginQrCodeBean data) {
        manager.lastAppId = data.getAppId();
        manager.lastToken = data.getToken();
    }
}
