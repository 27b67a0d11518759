/*
 * Checks that turning off the incoming-call alert on PhoneActivity reaches three places: the
 * SPUtil preference, the setting captured by the FakeWatch, and an EventBus message with what
 * 1200. The test class registers itself on the default EventBus before the screen is built. Its
 * subscriber records only that message, so the final list comparison is not disturbed by other
 * messages posted during the click.
 */
package com.lanlador.twear.view.alert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.common.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class PhoneActivityTest {

    /**
     * Holds the what codes of the matching EventMessages received while this test is registered.
     */
    public final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        // Other codes are dropped so they cannot make the list comparison fail.
        if (event.getWhat() == 1200) {
            events.add(event.getWhat());
        }
    }

    /** With the call permissions granted, the switch is stored, told to the watch and the alert menu asked to refresh. */
    @Test
    public void callAlertSwitchReachesWatchAndMenu() {
        FakeWatch fake = DeviceTabKit.bind();
        IbandApplication app = IbandApplication.getIntance();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG);
        EventBus.getDefault().register(this);
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        phone.findViewById(R.id.ai_alert).performClick();
        // Idling runs the work the click posted before the preference, the setting and the event
        // are checked.
        ShadowLooper.idleMainLooper();
        assertFalse((boolean) SPUtil.get(app, "data_alert_phone", true));
        // Key 0x0226 receives the single byte 0 for the switched-off state.
        assertArrayEquals(new byte[]{0}, fake.settings.get(0x0226));
        // Exactly one 1200 message must have arrived.
        assertEquals(Arrays.asList(1200), events);
    }
}
