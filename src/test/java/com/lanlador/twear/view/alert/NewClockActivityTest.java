/*
 * Follows a new alarm from the alarm list screen, through the edit screen, to the watch, with the
 * FakeWatch bound by DeviceTabKit capturing what is sent. The list's toolbar button starts the
 * edit screen for a result, and that request intent is used to build the edit screen. The edit
 * screen's result intent is then handed back to the list, which stores the alarm and sends the
 * settings under key 0x0252.
 */
package com.lanlador.twear.view.alert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TimePicker;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class NewClockActivityTest {

    /** A new alarm at 07:30 on Monday and Wednesday is stored and sent with four empty slots. */
    @Test
    public void newAlarmReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        NewClockActivity list = Robolectric.buildActivity(NewClockActivity.class).setup().get();
        list.findViewById(R.id.tb_share).performClick();
        // The captured request is used both to build the edit screen and to deliver its result
        // back to the list, so the result matches the request.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        EditAlarmClockActivity edit = Robolectric.buildActivity(EditAlarmClockActivity.class, request.intent).setup().get();
        TimePicker time = edit.findViewById(R.id.tp_time);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        for (int id : new int[]{R.id.ll_mon, R.id.ll_wed, R.id.ll_save}) {
            edit.findViewById(id).performClick();
            // Idling after each click lets the work the click posted finish before the next click.
            ShadowLooper.idleMainLooper();
        }
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(1, result.getIntExtra("needsend", 0));
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();

        // Monday and Wednesday set bits 0 and 2, which gives the cycle 0x05.
        assertEquals(0x05, IbandDB.getInstance().getClock().get(0).getAlarmCycle());
        byte[] sent = fake.settings.get(0x0252);
        // Bytes 2 to 5 hold the first slot: hour 7, minute 30, a 1 and the cycle 0x05.
        assertArrayEquals(new byte[]{7, 30, 1, 0x05}, Arrays.copyOfRange(sent, 2, 6));
        // Byte 1 is 5: the one filled slot plus the four empty ones.
        assertEquals(5, sent[1]);
        // Slots are four bytes apart, starting at byte 2, so index 4 + 4*4 = 20 is the third byte
        // of the fifth slot. That is the byte that is 1 in the filled slot; here it must be 0.
        assertEquals(0, sent[4 + 4 * 4]);
    }
}
