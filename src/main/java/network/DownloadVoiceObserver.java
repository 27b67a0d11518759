/*
 * Passes the voice download answer through ResponseObserver unchanged: code 200 reaches onSuccess
 * with the downloaded message bean, and other codes and network failures reach onFailure.
 */
package network;

import android.app.Application;

import com.app.wechat.sdk.bean.WeChatDownloadMessageBean;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;

public class DownloadVoiceObserver extends ResponseObserver<WeChatDownloadMessageBean> {
    public DownloadVoiceObserver(SDKNetworkManager manager, Application application, NetworkCallback<YCRespData<WeChatDownloadMessageBean>> callback) {
        super(manager, application, callback);
    }
}
