package com.lanlador.twear.view.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class SedentaryActivityTest {

    /** Drink water goes to the watch with its own weekday mask, not every day. */
    @Test
    public void drinkWaterSendsItsWeekdays() {
        FakeWatch fake = DeviceTabKit.bind();
        new DrinkWaterModel(false, 9, 0, 21, 0, 60, 0x15).save();
        SedentaryActivity activity = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        activity.findViewById(R.id.ai_water_onoff).performClick();
        DeviceTabKit.idle(1);
        byte[] sent = fake.settings.get(0x0244);
        assertEquals(1, sent[0]);
        assertEquals(60, sent[5]);
        assertEquals(0x15, sent[6]);
        assertEquals(true, IbandDB.getInstance().getDrinkWater().isDrinkWaterOnOff());
    }

    /** A sedentary start after its end is refused with a message; nothing is stored or sent. */
    @Test
    public void sedentaryStartAfterEndIsRefused() {
        FakeWatch fake = DeviceTabKit.bind();
        new SedentaryModel(true, false, 9, 21, "12:00", "14:00", 45, 0x7F).save();
        byte[] before = fake.settings.get(0x0246);
        SedentaryActivity activity = Robolectric.buildActivity(SedentaryActivity.class).setup().get();
        activity.findViewById(R.id.ai_start_time).performClick();
        DeviceTabKit.pick(22);
        DeviceTabKit.idle(1);
        assertEquals(activity.getString(R.string.error_start_after), ShadowToast.getTextOfLatestToast());
        assertEquals(9, IbandDB.getInstance().getSedentary().getStartTime());
        assertSame(before, fake.settings.get(0x0246));
    }
}
