/*
 * Taps find on the screen of a bound fake watch, then checks the byte the watch holds under
 * setting 0x044B and that the button has become unclickable.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.lanlador.twear.R;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.host.DeviceTabKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class FindActivityTest {

    /** "Find watch" makes the watch ring and keeps the button off for ten seconds. */
    @Test
    public void findRingsTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        FindActivity activity = Robolectric.buildActivity(FindActivity.class).setup().get();
        activity.findViewById(R.id.find_device_button).performClick();
        ShadowLooper.idleMainLooper();
        // The fake watch keeps each setting it receives by key; 3 is the single expected byte,
        // taken as it stands.
        assertArrayEquals(new byte[]{3}, fake.settings.get(0x044B));
        // Only the state right after the tap is checked; the ten-second re-enable is not waited
        // for.
        assertFalse(activity.findDeviceButton.isClickable());
    }
}
