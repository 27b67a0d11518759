/*
 * Turns the relay's answer to the device authorization request into stored flags and one callback
 * verdict. A network error reports false to the callback but leaves the stored flag as it was.
 */
package configure;

import android.app.Application;
import android.text.TextUtils;

import com.app.wechat.sdk.bean.DeviceAuthorizedBean;
import com.app.wechat.sdk.data.callback.DeviceAuthorizedCallback;
import com.app.wechat.sdk.net.NetSubscribe;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.SpMap;

/**
 * Keeps the relay's verdict (SDKNetworkManager refuses requests with 101 without it), its channel
 * and its push server address.
 */
public class DeviceAuthorizedObserver extends NetSubscribe<YCRespData<DeviceAuthorizedBean>> {
    private final DeviceAuthorizedCallback callback;

    public DeviceAuthorizedObserver(Application application, DeviceAuthorizedCallback callback) {
        super(application);
        this.callback = callback;
    }

    @Override
    public void onNext(YCRespData<DeviceAuthorizedBean> resp) {
        DeviceAuthorizedBean bean = resp.getData();
        // Authorization needs code 200, non-null data and isAuthorized. A 200 with null data
        // counts as refused, which also keeps bean from being dereferenced below.
        boolean authorized = resp.getCode() == 200 && bean != null && bean.isAuthorized();
        SpMap.setDeviceAuthorized(authorized);
        if (authorized) {
            // An empty reply type leaves the stored one as it was, while the push address is
            // stored even when empty.
            if (!TextUtils.isEmpty(bean.getReplyType())) SpMap.setWeChatReplyType(bean.getReplyType());
            SpMap.setNatsUrl(bean.getNatsUrl());
        }
        if (callback != null) callback.onStatusAuthorized(authorized);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (callback != null) callback.onStatusAuthorized(false);
    }
}
