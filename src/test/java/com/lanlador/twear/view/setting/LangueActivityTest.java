/*
 * Picks a language row, confirms it through the menu button, and checks both the code the fake
 * watch receives under 0x0237 and the row index stored in preferences. The second test stores a
 * row the shorter list lacks and checks that it falls back to row 0.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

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
public class LangueActivityTest {

    /** English (row 2) goes to the watch as language 1 and is stored once accepted. */
    @Test
    public void languageReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        LangueActivity activity = Robolectric.buildActivity(LangueActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_langue);
        // Row 2 is tapped first, and the menu button then confirms the choice and sends it.
        rows.getChildAt(2).performClick();
        activity.findViewById(R.id.tb_menu).performClick();
        DeviceTabKit.idle(1);
        assertEquals(1, fake.settings.get(0x0237)[0]);
        // The stored value is the row index 2, not the language code 1 that was sent to the watch.
        assertEquals(2, SPUtil.get(IbandApplication.getIntance(), "data_setting_language", 0));
        assertTrue(activity.isFinishing());
    }

    /** A row stored from the longer list that the shorter one lacks gives way to "follow system" (English here). */
    @Test
    public void storedRowBeyondTheShorterListFollowsTheSystem() {
        FakeWatch fake = DeviceTabKit.bind();
        // With this bound name the screen uses the shorter list, so the stored row 12 has no entry
        // there.
        SPUtil.put(IbandApplication.getIntance(), "data_device_bind_name", "P8GT");
        SPUtil.put(IbandApplication.getIntance(), "data_setting_language", 12);
        LangueActivity activity = Robolectric.buildActivity(LangueActivity.class).setup().get();
        activity.findViewById(R.id.tb_menu).performClick();
        DeviceTabKit.idle(1);
        assertEquals(1, fake.settings.get(0x0237)[0]);
        // Row 0, the follow-system row, replaces 12. The watch still gets 1 because the test's
        // system language is English.
        assertEquals(0, SPUtil.get(IbandApplication.getIntance(), "data_setting_language", 12));
    }
}
