/*
 * Checks that the SMS alert switch on SmsActivity is obeyed when an SMS arrives. The switch is
 * turned off through the screen. A received-SMS broadcast carrying a PDU built by BleServiceTest
 * is then sent through the application, and the FakeWatch must have recorded no alert.
 */
package com.lanlador.twear.view.alert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.service.BleServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class SmsActivityTest {

    /** With the SMS permissions granted, switching the SMS alert off keeps a received SMS on the phone. */
    @Test
    public void smsSwitchedOffStaysOnThePhone() {
        FakeWatch fake = DeviceTabKit.bind();
        IbandApplication app = IbandApplication.getIntance();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        SmsActivity activity = Robolectric.buildActivity(SmsActivity.class).setup().get();
        activity.findViewById(R.id.ai_alert).performClick();
        // The default is true, so a missing key fails the check.
        assertFalse((boolean) SPUtil.get(app, "data_alert_sms", true));

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds an array of raw PDUs, and format names the 3GPP encoding, in the
        // shape an SMS_RECEIVED broadcast carries them.
        sms.putExtra("pdus", new Object[]{BleServiceTest.smsPdu("5550199", "Home by six")});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        // Idling delivers the broadcast to its receivers before the watch is checked.
        ShadowLooper.idleMainLooper();
        // An empty alert list shows the message was not forwarded to the watch.
        assertTrue(fake.alerts.isEmpty());
    }
}
