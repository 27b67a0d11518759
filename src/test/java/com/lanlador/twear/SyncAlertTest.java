/*
 * Saves a user, an alarm, a sedentary reminder, a unit and a step target. It then binds a
 * FakeWatch through DeviceTabKit and checks the bytes the watch recorded under each setting key in
 * fake.settings.
 */
package com.lanlador.twear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.bean.NewClockModel;
import com.lanlador.twear.bean.SedentaryModel;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SyncAlertTest {

    /** Once the watch connects, the saved settings reach it: time, language, units, user, reminders, alarms. */
    @Test
    public void settingsReachTheWatchAfterConnect() {
        // Lets queued main-thread work from app start run before the test saves its rows.
        ShadowLooper.idleMainLooper();
        IbandApplication app = IbandApplication.getIntance();
        new UserModel(0, "31", "1994-05-06", "168", "59").save();
        new NewClockModel(TimeUtil.getNowYMDHMSTime(), "7:30", true, 31, "").save();
        new SedentaryModel(true, false, 9, 18, "12:00", "14:00", 60, 0).save();
        SPUtil.put(app, "data_setting_unit", 1);
        SPUtil.put(app, "data_setting_target_step", 8000);

        FakeWatch fake = DeviceTabKit.bind();

        // isRun is false, so the settings sync has finished before the recorded bytes are read.
        assertFalse(SyncAlert.getInstance(app).isRun());
        assertTrue((boolean) SPUtil.get(app, "data_device_have_bind", false));
        Calendar now = Calendar.getInstance();
        // The date starts with year minus 2000 and month plus one, because Calendar months start
        // at 0.
        assertArrayEquals(new byte[]{(byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH)}, Arrays.copyOf(fake.settings.get(0x0251), 3));
        assertEquals(Utils.getDefaultLanguageByOs(app), fake.settings.get(0x0237)[0]);
        assertArrayEquals(new byte[]{1, 0}, fake.settings.get(0x0232));
        // The user model's 0, 31, 168 and 59 come first, with 168 cast to a byte. The step target
        // 8000 = 0x1F40 follows low byte first: (byte) 8000 is 0x40, then 8000 >> 8 is 31.
        assertArrayEquals(new byte[]{0, 31, (byte) 168, 59, (byte) 8000, 8000 >> 8, 0}, fake.settings.get(0x0243));
        assertArrayEquals(new byte[]{1, 0, 9, 18}, Arrays.copyOf(fake.settings.get(0x0246), 4));
        // Among bytes 1 to 5 are the alarm's 7 and 30 from "7:30", 1 for true, and the model's 31.
        assertArrayEquals(new byte[]{5, 7, 30, 1, 31}, Arrays.copyOfRange(fake.settings.get(0x0252), 1, 6));
    }
}
