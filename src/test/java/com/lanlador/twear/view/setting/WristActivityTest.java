/*
 * Stores the raise-to-wake switch as off, taps it on a bound FakeWatch, and checks the byte
 * recorded under 0x0256 and the stored preference.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class WristActivityTest {

    /** Raise-to-wake is sent to the watch and stored once the watch accepts it. */
    @Test
    public void wristSwitchReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        // Stored as off first so the single tap turns it on.
        SPUtil.put(IbandApplication.getIntance(), "data_alert_wrist", false);
        WristActivity activity = Robolectric.buildActivity(WristActivity.class).setup().get();
        activity.findViewById(R.id.ai_alert).performClick();
        DeviceTabKit.idle(1);
        assertArrayEquals(new byte[]{1}, fake.settings.get(0x0256));
        // Read with default false, so only a stored true, written once the watch accepted it,
        // passes.
        assertEquals(true, SPUtil.get(IbandApplication.getIntance(), "data_alert_wrist", false));
    }
}
