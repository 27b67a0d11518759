/*
 * Checks that the do-not-disturb screen keeps one stored period in the LitePal database when the
 * switch is turned on and the end time is picked.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.DoNotDisturbModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class DoNotDisturbActivityTest {

    /** Switching on and moving the end keeps one stored period, the row SyncAlert reads too. */
    @Test
    public void periodIsStored() {
        DoNotDisturbActivity activity = Robolectric.buildActivity(DoNotDisturbActivity.class).setup().get();
        activity.findViewById(R.id.ai_onoff).performClick();
        activity.findViewById(R.id.ai_end_time).performClick();
        // DeviceTabKit.pick answers the open time picker with 6:45. Start hour 22 is expected to
        // stay as it was, since only the end is changed.
        DeviceTabKit.pick(6, 45);
        DoNotDisturbModel model = IbandDB.getInstance().getDoNotDisturbModel();
        assertEquals(1, model.getDoNotDisturbOnOff());
        assertEquals(22, model.getStartHour());
        assertEquals(6, model.getEndHour());
        assertEquals(45, model.getEndMinute());
        // A count of one shows that the change updated the single row rather than adding a second
        // one.
        assertEquals(1, org.litepal.LitePal.count(DoNotDisturbModel.class));
    }
}
