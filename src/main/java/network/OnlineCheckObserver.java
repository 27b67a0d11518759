/*
 * Forwards the online check answer through ResponseObserver: 200 goes to onSuccess and anything
 * else to onFailure. Unlike the configure package's online observer, it leaves the renewal timer
 * alone.
 */
package network;

import android.app.Application;

import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.netbean.YCRespData;

public class OnlineCheckObserver extends ResponseObserver<String> {
    public OnlineCheckObserver(SDKNetworkManager manager, Application application, NetworkCallback<YCRespData<String>> callback) {
        super(manager, application, callback);
    }
}
