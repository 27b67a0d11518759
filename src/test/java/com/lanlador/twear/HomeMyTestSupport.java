package com.lanlador.twear;

import android.content.Context;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.host.FakeWatch;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test help for the Home/My screens: a fresh watch link to a stand-in watch. */
public final class HomeMyTestSupport {

    private HomeMyTestSupport() {
    }

    /** Powers a stand-in watch on and connects to it. */
    public static FakeWatch connectWatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the app's service connects and sets the watch link up
        ShadowLooper.idleMainLooper();
        FakeWatch fake = FakeWatch.powerOn(context);
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        ShadowLooper.idleMainLooper();
        return fake;
    }
}
