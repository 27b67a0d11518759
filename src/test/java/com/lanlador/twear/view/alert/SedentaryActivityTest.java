/*
 * Exercises the reminder screen for sedentary, drink-water and the further health reminders. It
 * reads back the byte arrays the FakeWatch captured for each setting key and the models stored in
 * IbandDB. Each test binds the fake watch first, seeds a model where the default is not wanted,
 * builds the screen, clicks, and lets DeviceTabKit idle so the send completes. For the refused
 * time windows, the test keeps the array captured before the screen opened and asserts that the
 * same object is still there, which shows there was no new write under that key.
 */
package com.lanlador.twear.view.alert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.DrinkWaterModel;
import com.lanlador.twear.bean.SedentaryModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class SedentaryActivityTest {

    /** Drink water goes to the watch with its own weekday mask, not every day. */
    @Test
    public void drinkWaterSendsItsWeekdays() {
        FakeWatch fake = DeviceTabKit.bind();
        // Seeded switched off with mask 0x15 (bits 0, 2 and 4), so the click turns it on, and the
        // send must carry this mask rather than the 0x7F of every day.
        new DrinkWaterModel(false, 9, 0, 21, 0, 60, 0x15).save();
        SedentaryActivity activity = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        activity.findViewById(R.id.ai_water_onoff).performClick();
        DeviceTabKit.idle(1);
        byte[] sent = fake.settings.get(0x0244);
        // Byte 0 is the switch, now on; byte 5 is the interval of 60; byte 6 is the weekday mask.
        assertEquals(1, sent[0]);
        assertEquals(60, sent[5]);
        assertEquals(0x15, sent[6]);
        assertEquals(true, IbandDB.getInstance().getDrinkWater().isDrinkWaterOnOff());
    }

    /** A sedentary start after its end is refused with a message; nothing is stored or sent. */
    @Test
    public void sedentaryStartAfterEndIsRefused() {
        FakeWatch fake = DeviceTabKit.bind();
        // The window runs from 9 to 21, so a start picked after 21 lies past the end.
        new SedentaryModel(true, false, 9, 21, "12:00", "14:00", 45, 0x7F).save();
        byte[] before = fake.settings.get(0x0246);
        SedentaryActivity activity = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        activity.findViewById(R.id.ai_start_time).performClick();
        // A start of 22 is after the stored end of 21.
        DeviceTabKit.pick(22);
        DeviceTabKit.idle(1);
        assertEquals(activity.getString(R.string.error_start_after), ShadowToast.getTextOfLatestToast());
        // The stored start stays 9.
        assertEquals(9, IbandDB.getInstance().getSedentary().getStartTime());
        // assertSame rather than equality: a new send would put a new array under 0x0246, even one
        // with equal contents.
        assertSame(before, fake.settings.get(0x0246));
    }

    /** A drink-water end before its start is refused with a message; the stored window stays. */
    @Test
    public void drinkWaterEndBeforeStartIsRefused() {
        FakeWatch fake = DeviceTabKit.bind();
        // Switched on, with the window 9:00 to 21:00.
        new DrinkWaterModel(true, 9, 0, 21, 0, 60, 0x7F).save();
        byte[] before = fake.settings.get(0x0244);
        SedentaryActivity activity = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        activity.findViewById(R.id.ai_water_end_time).performClick();
        // 8:30 is before the 9:00 start, so the end is refused.
        DeviceTabKit.pick(8, 30);
        DeviceTabKit.idle(1);
        assertEquals(activity.getString(R.string.error_end_before), ShadowToast.getTextOfLatestToast());
        assertEquals(21, IbandDB.getInstance().getDrinkWater().getendHour());
        assertSame(before, fake.settings.get(0x0244));
    }

    /** Switching sedentary on sends its window, interval (two bytes) and every-day mask, and stores it. */
    @Test
    public void sedentarySwitchReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        SedentaryActivity activity = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        activity.findViewById(R.id.ai_onoff).performClick();
        DeviceTabKit.idle(1);
        // No model is seeded, so these are the defaults: switch 1, then 0, start 9, end 21, 12:00
        // and 14:00, the interval 45 split into a high byte 0 and a low byte 45, and mask 0x7F for
        // all seven days.
        assertArrayEquals(new byte[]{1, 0, 9, 21, 12, 0, 14, 0, 0, 45, 0x7F}, fake.settings.get(0x0246));
        assertTrue(IbandDB.getInstance().getSedentary().isSedentaryOnOff());
    }

    /** The further reminders (config character 19): each switch is sent under its key; exercise days picked Mon+Sun give mask 0x41. */
    @Test
    public void healthRemindersReachTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        StringBuilder config = new StringBuilder("1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        config.setCharAt(19, '1');
        // The string is stored before the screen is built, so the screen reads it with character
        // 19 set.
        SPUtil.put(IbandApplication.getIntance(), "data_app_config", config.toString());
        SedentaryActivity activity = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        activity.findViewById(R.id.ai_exercise_repeat).performClick();
        // The weekday dialog opened by the repeat row is taken from ShadowDialog so its day rows
        // and OK button can be clicked.
        Dialog days = ShadowDialog.getLatestDialog();
        // one click per looper turn, as ButterKnife lets through
        for (int id : new int[]{R.id.ll_mon, R.id.ll_sun, R.id.dialog_ok}) {
            ShadowLooper.idleMainLooper();
            days.findViewById(id).performClick();
        }
        // The four switch clicks are also spaced one looper turn apart.
        for (int id : new int[]{R.id.ai_overlook_onoff, R.id.ai_medicine_onoff, R.id.ai_reading_onoff, R.id.ai_travel_onoff}) {
            ShadowLooper.idleMainLooper();
            activity.findViewById(id).performClick();
        }
        DeviceTabKit.idle(1);
        // Monday is bit 0 (0x01) and Sunday is bit 6 (0x40), so the two picks give 0x41. The
        // exercise switch itself was not clicked, and its first byte is 0.
        assertArrayEquals(new byte[]{0, 9, 0, 0x41}, fake.settings.get(0x0221));
        assertEquals(0x41, IbandDB.getInstance().getExercise().getCycle());
        // The {1, 45} under 0x0220 begins with 1, as do the three arrays below.
        assertArrayEquals(new byte[]{1, 45}, fake.settings.get(0x0220));
        // The three keys carry identical bytes, each starting with 1.
        for (int key : new int[]{0x0222, 0x0223, 0x0224}) {
            assertArrayEquals(new byte[]{1, 9, 0, 0}, fake.settings.get(key));
        }
    }
}
