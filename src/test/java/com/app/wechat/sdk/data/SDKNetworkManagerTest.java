/*
 * Robolectric tests for the manager's request gate and error reporting, with checkOnline as the
 * probe request. setUp clears the RetrofitHelper and manager singletons so each test gets fresh
 * ones from getInstance. Every callback outcome is appended to results as a string, so a test can
 * compare the whole sequence at once.
 */
package com.app.wechat.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.daltenix.wechat.AppEnv;
import com.app.wechat.sdk.data.callback.NetworkCallback;
import com.app.wechat.sdk.net.RetrofitHelper;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.SpMap;
import com.lanlador.twear.host.WeChatRelay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKNetworkManagerTest {
    private final List<String> results = new ArrayList<>();

    private final NetworkCallback<YCRespData<String>> callback = new NetworkCallback<YCRespData<String>>() {
        public void onSuccess(YCRespData<String> data) { results.add("ok " + data.getData()); }
        public void onFailure(int code, String message) { results.add(String.valueOf(code)); }
        public void onComplete() { }
    };

    @Before
    public void setUp() {
        AppEnv.instance.initWXService(RuntimeEnvironment.getApplication());
        // Clearing both singletons keeps a client built in an earlier test from carrying its
        // settings into this one.
        RetrofitHelper.instance = null;
        SDKNetworkManager.instance = null;
    }

    /**
     * Pumps the main looper until one result arrives or about 10 s pass (500 rounds of 20 ms),
     * because the relay's answer comes back asynchronously.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void requestsNeedAnAuthorizedDeviceAndAStoredLogin() throws Exception {
        SDKNetworkManager manager = SDKNetworkManager.getInstance();
        manager.checkOnline("wxid_alice", callback);
        SpMap.setDeviceAuthorized(true);
        manager.checkOnline("", callback);
        manager.checkOnline("wxid_alice", callback);
        // The device is unauthorized first (101), then the account id is empty (102), then the
        // account has no stored login (103). All three are refused synchronously, since no settle
        // is needed.
        assertEquals(List.of("101", "102", "103"), results);
    }

    @Test
    public void relayCodesAndNetworkFailuresReachTheCallback() throws Exception {
        WeChatRelay relay = WeChatRelay.start();
        relay.pointAt(RuntimeEnvironment.getApplication());
        SpMap.setDeviceAuthorized(true);
        SpMap.saveWxLogin("wxid_alice", "wx_app_unknown", "t0");
        SDKNetworkManager.getInstance().checkOnline("wxid_alice", callback);
        settle();
        // The relay does not know this app id and answers 1100, which reaches the callback as a
        // failure code.
        assertEquals(List.of("1100"), results);
        results.clear();
        relay.stop();
        SDKNetworkManager.getInstance().checkOnline("wxid_alice", callback);
        settle();
        // With the relay stopped, the request fails on the network and toErrorResult maps that
        // failure to -2.
        assertEquals(List.of("-2"), results);
    }
}
