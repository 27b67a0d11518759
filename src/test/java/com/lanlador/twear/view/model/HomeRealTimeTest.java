/*
 * Steps and a heart rate sent by FakeWatch reach IbandDB through the Home screen. MainActivity is
 * set up first, then DeviceTabKit.bind returns the bound FakeWatch, and idling the main looper
 * delivers the posted data before the database is read.
 */
package com.lanlador.twear.view.model;

import static org.junit.Assert.assertEquals;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeRealTimeTest {

    /** Steps walked and a heart rate measured on the watch reach Home, which saves them. */
    @Test
    public void realTimeStepsAndHeartRateReachHome() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FakeWatch fake = DeviceTabKit.bind();

        fake.walk(800);
        fake.measureHeartRate(77);
        ShadowLooper.idleMainLooper();

        // The step count is compared with the watch's own running total for today rather than with
        // 800 alone.
        assertEquals(fake.stepsToday(), IbandDB.getInstance().getCurStep().getStepNum());
        assertEquals(77, IbandDB.getInstance().getLastHr().getHeartRate());
    }
}
