package com.lanlador.twear.host;

import android.content.ComponentName;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.service.BleService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Host part of the start (not app code): Robolectric doesn't run services that an app binds, so before
 * the app's own onCreate binds BleService, this creates the real service and hands its binder to
 * Robolectric's bindService, as Android would. It also powers the stand-in watch on. Named in
 * robolectric.properties.
 */
public class HostIbandApplication extends IbandApplication {

    public static FakeWatch watch;

    @Override
    public void onCreate() {
        watch = FakeWatch.powerOn(this);
        BleService service = Robolectric.buildService(BleService.class).create().get();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, BleService.class), service.onBind(null));
        super.onCreate();
    }
}
