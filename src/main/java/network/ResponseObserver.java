package network;

import android.app.Application;

import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.NetSubscribe;
import com.app.wechat.sdk.net.netbean.YCRespData;

/**
 * Shared by the request observers: code 200 goes to onSuccess, any other relay code and every
 * network failure (as toErrorResult maps it) to onFailure.
 */
abstract class ResponseObserver<T> extends NetSubscribe<YCRespData<T>> {
    final SDKNetworkManager manager;
    final Application application;
    final NetworkCallback<YCRespData<T>> callback;

    ResponseObserver(SDKNetworkManager manager, Application application, NetworkCallback<YCRespData<T>> callback) {
        super(application);
        this.manager = manager;
        this.application = application;
        this.callback = callback;
    }

    /**
     * Runs before the callback hears of a success.
     */
    void onSucceed(T data) {
    }

    @Override
    public void onNext(YCRespData<T> resp) {
        if (resp.getCode() == 200) {
            onSucceed(resp.getData());
            callback.onSuccess(resp);
        } else {
            callback.onFailure(resp.getCode(), resp.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        NetworkErrorResult result = SDKNetworkManager.toErrorResult(manager, e);
        callback.onFailure(result.code, result.msg);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        callback.onComplete();
    }
}
