/*
 * Binds a FakeWatch, taps the inch option, and checks both the bytes recorded under 0x0232 and the
 * stored data_setting_unit. Then shows which rows the unit screen hides, using a device config
 * string and the MTK flag stored before the screen is built.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class UnitActivityTest {

    /** Imperial units are stored and sent with the temperature unit. */
    @Test
    public void imperialReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        UnitActivity activity = Robolectric.buildActivity(UnitActivity.class).setup().get();
        // No idle is needed before the tap, but the send it triggers runs only inside
        // DeviceTabKit.idle below.
        activity.findViewById(R.id.unit_inch).performClick();
        DeviceTabKit.idle(1);
        // First byte is the unit just chosen (1, as stored below); the second is the temperature
        // unit, left at 0.
        assertArrayEquals(new byte[]{1, 0}, fake.settings.get(0x0232));
        assertEquals(1, SPUtil.get(IbandApplication.getIntance(), "data_setting_unit", 0));
    }

    /** Rows of features the watch lacks (music control by config, the time format on MTK) are hidden. */
    @Test
    public void rowsFollowTheWatchFeatures() {
        // Both values are stored before buildActivity so the screen's setup reads them when it
        // decides which rows to show.
        SPUtil.put(IbandApplication.getIntance(), "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        SPUtil.put(IbandApplication.getIntance(), "data_device_is_mtk", 1);
        UnitActivity activity = Robolectric.buildActivity(UnitActivity.class).setup().get();
        // isShown is false if the view or any ancestor is not visible, so a row hidden through its
        // container also passes.
        assertFalse(activity.findViewById(R.id.ai_control_music).isShown());
        assertFalse(activity.findViewById(R.id.unit_hour_12).isShown());
        // A visible inch row proves the screen is laid out, so the two false checks above mean
        // hidden rows and not a blank screen.
        assertTrue(activity.findViewById(R.id.unit_inch).isShown());
    }
}
