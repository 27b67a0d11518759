/*
 * Fetches an account's profile through ResponseObserver. A 200 answer marks the requested account
 * as the manager's current one before the callback sees the profile; failures change nothing.
 */
package network;

import android.app.Application;

import com.app.wechat.sdk.bean.WeChatPersonalBean;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;

public class PersonalInfoObserver extends ResponseObserver<WeChatPersonalBean> {
    private final String wxId;

    public PersonalInfoObserver(SDKNetworkManager manager, Application application, String wxId, NetworkCallback<YCRespData<WeChatPersonalBean>> callback) {
        super(manager, application, callback);
        this.wxId = wxId;
    }

    @Override
    void onSucceed(WeChatPersonalBean data) {
        manager.lastWxId = wxId;
    }
}
