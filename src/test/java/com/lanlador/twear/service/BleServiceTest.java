/*
 * Drives the BLE service against a FakeWatch inside Robolectric: losing and regaining the link,
 * find-phone and media keys from the watch, call and SMS alerts to the watch, the call alert
 * switch and a refused hang-up. Each test idles the main looper first so start-up work has run,
 * binds the watch, feeds phone-side or watch-side events, and idles again before reading the
 * fake's records, preferences or shadows. smsPdu builds the raw SMS bytes the broadcast tests put
 * in their intents.
 */
package com.lanlador.twear.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    /** The watch drops out of range and comes back: the service reconnects, says so and syncs what it missed. */
    @Test
    public void reconnectAfterDropSyncsAgain() {
        ShadowLooper.idleMainLooper();
        IbandApplication app = IbandApplication.getIntance();
        FakeWatch fake = HostIbandApplication.watch;
        // as the bind screens connect: to be kept
        Watch.getInstance().connect(fake.getDevice(), true, true, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        // Lets the connection settle before the link is cut.
        DeviceTabKit.idle(60);
        fake.goAway();
        ShadowLooper.idleMainLooper();
        // The default -1 tells a missing key apart from the 0 written when the link drops.
        assertEquals(0, SPUtil.get(app, "data_device_connect_state", -1));
        // Steps counted while out of range; after reconnecting, today's stored sum must equal the
        // fake's total, which only a resync can bring over.
        fake.walk(1234);

        DeviceTabKit.idle(60);
        assertTrue(fake.isConnected());
        assertEquals(1, SPUtil.get(app, "data_device_connect_state", -1));
        assertEquals(fake.stepsToday(), IbandDB.getInstance().getTodaySectionStepSum());
        // The foreground notification must show the connected hint again once the link is back.
        Notification notice = shadowOf(app.service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.hint_device_connected), notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Find phone rings and vibrates until the watch stops it; the watch's media keys reach the player. */
    @Test
    public void watchFindsThePhoneAndPressesMediaKeys() {
        ShadowLooper.idleMainLooper();
        // Gives every media source a 1000 ms length and no preparation delay, so the alarm player
        // can prepare and start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FakeWatch fake = DeviceTabKit.bind();
        BleService service = IbandApplication.getIntance().service;
        Vibrator vibrator = service.getSystemService(Vibrator.class);
        AudioManager audio = service.getSystemService(AudioManager.class);

        // true starts the find-phone alarm from the watch side and false below stops it; the
        // vibrator's shadow records both.
        fake.findPhone(true);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(vibrator).isVibrating());
        fake.findPhone(false);
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(vibrator).isVibrating());

        fake.pressKey(0x05);
        ShadowLooper.idleMainLooper();
        // One press of key 0x05 dispatches two events, and the second must be the pause key's
        // release.
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(1).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
    }

    /** A ringing call and a received SMS reach the watch as alerts (both switches on as the app starts). */
    @Test
    public void callAndSmsReachTheWatch() {
        ShadowLooper.idleMainLooper();
        IbandApplication app = IbandApplication.getIntance();
        FakeWatch fake = DeviceTabKit.bind();

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "+1 555-0123");
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        ShadowLooper.idleMainLooper();

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{smsPdu("5550199", "Home by six")});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        ShadowLooper.idleMainLooper();

        // The plus sign, space and dash are gone from "15550123", so only the digits reach the
        // watch; the SMS alert joins sender and text with a colon.
        assertEquals(Arrays.asList("0,0,15550123", "2,2,5550199:Home by six"), fake.alerts);
    }

    /** An SMS delivered in two parts reaches the watch whole. */
    @Test
    public void smsInPartsReachesTheWatchWhole() {
        ShadowLooper.idleMainLooper();
        IbandApplication app = IbandApplication.getIntance();
        FakeWatch fake = DeviceTabKit.bind();

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Two PDUs from one sender in a single broadcast; one alert with the joined text is
        // expected, not two.
        sms.putExtra("pdus", new Object[]{smsPdu("5550199", "Home by "), smsPdu("5550199", "six")});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("2,2,5550199:Home by six"), fake.alerts);
    }

    /** With the call alert switched off, a ringing call is not told to the watch. */
    @Test
    public void callAlertSwitchedOffStaysOnThePhone() {
        ShadowLooper.idleMainLooper();
        IbandApplication app = IbandApplication.getIntance();
        FakeWatch fake = DeviceTabKit.bind();
        // Switched off after binding, so only the phone-state broadcast below is affected.
        SPUtil.put(app, "data_alert_phone", false);

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        ShadowLooper.idleMainLooper();

        assertTrue(fake.alerts.isEmpty());
    }

    /** The watch's reject key asks the telecom service to end the call; when it refuses, the phone says so. */
    @Test
    public void rejectedHangUpShowsTheError() {
        ShadowLooper.idleMainLooper();
        IbandApplication app = IbandApplication.getIntance();
        FakeWatch fake = DeviceTabKit.bind();
        // No PHONE_STATE broadcast is sent: the call state only has to read ringing when the watch
        // key arrives.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");

        fake.pressKey(0x02);
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.error_call_end), ShadowToast.getTextOfLatestToast());
    }

    /** A GSM SMS-DELIVER PDU from a national number, UCS-2 text. */
    public static byte[] smsPdu(String from, String text) {
        // UCS-2 stores each char as two big-endian bytes, so "Home by six" gives 22 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // SMSC length, first octet, digit count and address type make 4; then the packed digits,
        // protocol and coding (2), timestamp (7), text length (1) and text. For "5550199" and
        // "Home by six": 4 + 4 + 2 + 7 + 1 + 22 = 40.
        byte[] pdu = new byte[4 + (from.length() + 1) / 2 + 2 + 7 + 1 + body.length];
        int i = 0;
        pdu[i++] = 0;          // no SMSC
        pdu[i++] = 0x04;       // SMS-DELIVER
        // The address length counts digits, not bytes: 7 for "5550199".
        pdu[i++] = (byte) from.length();
        pdu[i++] = (byte) 0x81;
        // Digits go two per byte, the first in the low nibble, and an odd count pads the last high
        // nibble with 0xF, so "5550199" packs as 0x55, 0x05, 0x91, 0xF9. Each digit is taken as
        // char minus '0', so from must hold digits only.
        for (int d = 0; d < from.length(); d += 2) {
            int low = from.charAt(d) - '0';
            int high = d + 1 < from.length() ? from.charAt(d + 1) - '0' : 0xF;
            pdu[i++] = (byte) (high << 4 | low);
        }
        pdu[i++] = 0;          // protocol
        pdu[i++] = 0x08;       // UCS-2
        // Seven fixed timestamp bytes, the same in every PDU built here.
        byte[] stamp = {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00};
        System.arraycopy(stamp, 0, pdu, i, 7);
        i += 7;
        // For UCS-2 the length is counted in bytes: 22 for the example.
        pdu[i++] = (byte) body.length;
        System.arraycopy(body, 0, pdu, i, body.length);
        return pdu;
    }
}
