/*
 * Checks that call state changes fed to the bound BLE service come out on the default EventBus as
 * three event codes, in order. The test object subscribes itself, keeps only codes 8900 to 8902
 * and unregisters before comparing.
 */
package com.lanlador.twear.service;

import static org.junit.Assert.assertEquals;

import android.telephony.TelephonyManager;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.HostIbandApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class BleServiceCallStateTest {

    /**
     * Filled by the subscriber method; codes outside 8900 to 8902 never land here, so other events
     * posted meanwhile cannot break the comparison.
     */
    public final List<Integer> calls = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        if (event.getWhat() >= 8900 && event.getWhat() <= 8902) {
            calls.add(event.getWhat());
        }
    }

    /** Ringing, answered and hung up reach the screens as 8900, 8901 and 8902 while the watch is linked. */
    @Test
    public void callStatesArePosted() throws Exception {
        DeviceTabKit.bind();
        // Registering after binding leaves out anything posted while linking; EventBus requires
        // the public @Subscribe method to accept this object.
        EventBus.getDefault().register(this);
        BleService service = IbandApplication.getIntance().service;
        service.listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550100");
        Thread.sleep(100);
        service.listener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "5550100");
        Thread.sleep(100);
        service.listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "5550100");
        // Unregistered before the assertion so later posts cannot change the list while it is
        // compared.
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList(8900, 8901, 8902), calls);
    }
}
