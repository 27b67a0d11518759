/*
 * Routes the user registration answer through ResponseObserver with no extra step on success, so
 * the callback receives the registered user bean or the failure code.
 */
package network;

import android.app.Application;

import com.app.wechat.sdk.bean.ImUserBean;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;

public class ImUserRegisterObserver extends ResponseObserver<ImUserBean> {
    public ImUserRegisterObserver(SDKNetworkManager manager, Application application, NetworkCallback<YCRespData<ImUserBean>> callback) {
        super(manager, application, callback);
    }
}
