/*
 * Checks the private blood-pressure, blood-sugar and calibration screens: each test binds a
 * FakeWatch, stores the screen's value in SPUtil before building it, taps the save or calibrate
 * view, lets DeviceTabKit.idle run the send, and reads the bytes the fake recorded under that
 * screen's setting key. Stored values are colon-separated strings, and the bytes sent follow their
 * order.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class PrivateModeTest {

    /** The personal blood-pressure base goes to the watch. */
    @Test
    public void bloodPressureBaseReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        // "1:135:85" is expected as the bytes 1, 135, 85; 135 is above 127, so the array needs a
        // (byte) cast and holds it as -121.
        SPUtil.put(IbandApplication.getIntance(), "data_blood_pressure_private_mode", "1:135:85");
        BloodPressurePrivateMode activity = Robolectric.buildActivity(BloodPressurePrivateMode.class).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        DeviceTabKit.idle(1);
        assertArrayEquals(new byte[]{1, (byte) 135, 85}, fake.settings.get(0x0228));
    }

    /** A high value less than 24 above the low one is refused. */
    @Test
    public void bloodPressureTooCloseIsRefused() {
        FakeWatch fake = DeviceTabKit.bind();
        // 100 - 80 = 20 is under the required gap of 24, so the save must end in the
        // must_be_larger_than_24 toast.
        SPUtil.put(IbandApplication.getIntance(), "data_blood_pressure_private_mode", "1:100:80");
        BloodPressurePrivateMode activity = Robolectric.buildActivity(BloodPressurePrivateMode.class).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        DeviceTabKit.idle(1);
        assertEquals(activity.getString(R.string.must_be_larger_than_24), ShadowToast.getTextOfLatestToast());
        // The refused save must leave nothing recorded under 0x0228, not even a partial setting.
        assertFalse(fake.settings.containsKey(0x0228));
    }

    /** The personal blood-sugar base goes in tenths. */
    @Test
    public void bloodSugarBaseReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        // The decimal part is kept by scaling: 5.6 times 10 gives 56, which follows the leading 1.
        SPUtil.put(IbandApplication.getIntance(), "data_blood_sugar_private_mode", "1:5.6");
        BloodSugarPrivateMode activity = Robolectric.buildActivity(BloodSugarPrivateMode.class).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        DeviceTabKit.idle(1);
        assertArrayEquals(new byte[]{1, 56}, fake.settings.get(0x0229));
    }

    /** A calibration value and meal state go to the watch and are kept once accepted. */
    @Test
    public void calibrationReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        SPUtil.put(IbandApplication.getIntance(), "data_blood_sugar_value", "6.3");
        BloodSugarCalibrationActivity activity = Robolectric.buildActivity(BloodSugarCalibrationActivity.class).setup().get();
        // The status view opens a choice of meal state; the index passed to pick reappears as the
        // second byte sent and as the stored state.
        activity.findViewById(R.id.ai_blood_sugar_status).performClick();
        DeviceTabKit.pick(1);
        activity.findViewById(R.id.tv_blood_sugar_calibration).performClick();
        DeviceTabKit.idle(1);
        // The stored 6.3 goes out as 63, the same tenths scaling as the blood-sugar base, followed
        // by the chosen state 1.
        assertArrayEquals(new byte[]{63, 1}, fake.settings.get(0x022A));
        // Read back with default 0, so a calibration that was never stored fails here.
        assertEquals(1, SPUtil.get(IbandApplication.getIntance(), "data_blood_sugar_state", 0));
    }
}
