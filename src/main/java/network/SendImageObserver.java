/*
 * Delivers the image send answer through ResponseObserver with no side effect. The callback gets
 * the send result bean on code 200, otherwise the relay or network failure code.
 */
package network;

import android.app.Application;

import com.app.wechat.sdk.bean.WeChatSendMessageBean;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;

public class SendImageObserver extends ResponseObserver<WeChatSendMessageBean> {
    public SendImageObserver(SDKNetworkManager manager, Application application, NetworkCallback<YCRespData<WeChatSendMessageBean>> callback) {
        super(manager, application, callback);
    }
}
