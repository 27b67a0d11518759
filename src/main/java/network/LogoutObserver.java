/*
 * Reports a logout through ResponseObserver. Only on code 200 does it delete the stored login for
 * the given account and stop the token renewal timer, before the callback's onSuccess runs. A
 * refused logout or a network failure keeps both.
 */
package network;

import android.app.Application;

import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.SpMap;
import com.app.wechat.sdk.utils.wechat.receiver.GlobalTimerUtil;

public class LogoutObserver extends ResponseObserver<String> {
    private final String wxId;

    public LogoutObserver(SDKNetworkManager manager, Application application, String wxId, NetworkCallback<YCRespData<String>> callback) {
        super(manager, application, callback);
        this.wxId = wxId;
    }

    /**
     * The account's credentials are dropped and its token is no longer renewed.
     */
    @Override
    void onSucceed(String data) {
        SpMap.removeWxLogin(wxId);
        GlobalTimerUtil.stopTimer(application);
    }
}
