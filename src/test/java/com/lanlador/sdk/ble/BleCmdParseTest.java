/*
 * Builds frames with BleCmd and reads them back. L1Bean unpacks the outer frame, which holds a
 * start byte, a length, an ack flag and a CRC over the inner payload. L2Bean unpacks the inner
 * command, key and value. BleParse takes whole frames and reports either to the callback passed
 * with each call or to listeners registered on its singleton. A Recorder keeps every onSuccess and
 * onFailure argument in arrival order, so tests can count deliveries.
 */
package com.lanlador.sdk.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.common.CommandAndKey;
import com.lanlador.sdk.exception.BleException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Frames built by BleCmd read back through L1Bean/L2Bean and BleParse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleCmdParseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Successes and failures share one list, and a success with null data is stored as null, so
     * results.size() counts deliveries even when there is no payload.
     */
    private static class Recorder extends BleCallback<Object> {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onSuccess(Object data) {
            results.add(data);
        }

        @Override
        public void onFailure(BleException exception) {
            results.add(exception);
        }
    }

    @Test
    public void frameCarriesLengthCrcAndSignedKey() {
        byte[] value = {1, 2, 3};
        // The fifth argument is 1 here, and the unpacked frame reports ack flag 1; the other tests
        // pass 0 in that place.
        byte[] frame = BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, CommandAndKey.SYNC_KEYA2, value, 0, 1, 1);
        L1Bean l1 = new L1Bean();
        l1.L1UnPack(frame);
        assertEquals((byte) 0xBA, frame[0]);
        // The outer frame adds 8 bytes around the inner payload, so the length field equals
        // frame.length - 8.
        assertEquals(frame.length - 8, l1.getPayloadLength());
        assertEquals(1, l1.getAckFlag());
        // The computed CRC is masked with 0xff so it compares as an unsigned value with the int
        // CRC field.
        assertEquals(BitUtil.CRC8(l1.getL2Playload()) & 0xff, l1.getCrc());
        L2Bean l2 = new L2Bean();
        l2.L2UnPack(l1.getL2Playload());
        assertEquals(0x0a, l2.getCommand());
        assertEquals((byte) 0xa2, l2.getKey());
        assertTrue(Arrays.equals(value, l2.getkeyValue()));
    }

    @Test
    public void headBuilderCoversTheDataTheCallerAppends() {
        byte[] lattice = new byte[300];
        Arrays.fill(lattice, (byte) 7);
        // setPictureHead returns only the header, yet its length and CRC must already cover the
        // 300 lattice bytes the caller copies in after it; the checks below run on the joined
        // array.
        byte[] head = BleCmd.setPictureHead(lattice, 2, 1);
        byte[] whole = new byte[head.length + lattice.length];
        System.arraycopy(head, 0, whole, 0, head.length);
        System.arraycopy(lattice, 0, whole, head.length, lattice.length);
        L1Bean l1 = new L1Bean();
        l1.L1UnPack(whole);
        assertEquals(whole.length - 8, l1.getPayloadLength());
        assertEquals(BitUtil.CRC8(l1.getL2Playload()) & 0xff, l1.getCrc());
    }

    @Test
    public void settingAnswerReachesTheCallbackOnce() {
        Recorder callback = new Recorder();
        byte[] answer = BleCmd.getL1andL2Byte(CommandAndKey.SETTING_COMMAND, (byte) 0x37, null, 0, 0, 1);
        // The answer carries no value and arrives as onSuccess(null). The second parse passes a
        // null callback and must not reach the first call's Recorder, so exactly one entry is
        // expected.
        BleParse.getInstance().setBleParseData(context, answer, callback);
        BleParse.getInstance().setBleParseData(context, answer, null);
        assertEquals(1, callback.results.size());
        assertNull(callback.results.get(0));
    }

    @Test
    public void partialFrameIsIgnored() {
        Recorder callback = new Recorder();
        byte[] answer = BleCmd.getL1andL2Byte(CommandAndKey.SETTING_COMMAND, (byte) 0x37, new byte[]{1}, 0, 0, 1);
        // Without its last byte the frame is shorter than its length field says; the parser then
        // neither succeeds nor fails, so the Recorder stays empty.
        BleParse.getInstance().setBleParseData(context, Arrays.copyOf(answer, answer.length - 1), callback);
        assertTrue(callback.results.isEmpty());
    }

    @Test
    public void heartRateHistoryRecordsAndEmptyBloodPressureHistory() {
        List<String> hr = new ArrayList<>();
        List<String> bp = new ArrayList<>();
        BleParse.getInstance().setHrHistoryListener(data -> hr.add((String) data));
        BleParse.getInstance().setBpHistoryListener(data -> bp.add((String) data));
        // Two 7-byte records: year, month, day, hour, minute, second, rate. In the second record,
        // 9, 5 and 0 give 09:05:00 and the last byte gives the rate 80.
        byte[] records = {25, 6, 1, 8, 5, 0, 72, 25, 6, 1, 9, 5, 0, 80};
        BleParse.getInstance().setBleParseData(context,
                BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, CommandAndKey.SYNC_KEYA4, records, 0, 0, 1), null);
        // A SYNC_KEYAD frame with no value still produces one blood-pressure JSON, and that JSON
        // carries a bpDay field.
        BleParse.getInstance().setBleParseData(context,
                BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, CommandAndKey.SYNC_KEYAD, null, 0, 0, 1), null);
        assertEquals(2, hr.size());
        JsonObject second = JsonParser.parseString(hr.get(1)).getAsJsonObject();
        assertEquals("2025-06-01 09:05:00", second.get("heartDate").getAsString());
        assertEquals("2025-06-01", second.get("heartDay").getAsString());
        assertEquals(80, second.get("heartRate").getAsInt());
        assertEquals(1, bp.size());
        assertNotNull(JsonParser.parseString(bp.get(0)).getAsJsonObject().get("bpDay"));
    }

    /** A day's sleep sent as minute groups: the run the night ends with is kept too. */
    @Test
    public void daySleepKeepsItsLastRun() {
        List<String> sleep = new ArrayList<>();
        BleParse.getInstance().setSleepStatsNotifyListener(data -> sleep.add((String) data));
        // 22:00 deep, 22:01 and 22:02 light
        byte[] value = {25, 6, 1, 0, 0, 0, 0, 0, 3, 2, 0x05, 0x28, 1, 0x05, 0x29, 1, 0x05, 0x2a};
        // Each group is a state byte followed by a big-endian minute of the day, so 0x0528 = 1320
        // = 22:00. The output splits into two runs. The light run from 22:01 to 22:02 counts 2
        // because each group is one minute, and the run still open when the data ends must also be
        // emitted.
        BleParse.getInstance().setBleParseData(context,
                BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, CommandAndKey.SYNC_KEYA8, value, 0, 0, 1), null);
        assertEquals(2, sleep.size());
        JsonObject last = JsonParser.parseString(sleep.get(1)).getAsJsonObject();
        assertEquals("2025-06-01 22:01", last.get("startTime").getAsString());
        assertEquals("2025-06-01 22:02", last.get("endTime").getAsString());
        assertEquals(2, last.get("light").getAsInt());
    }

    /** A workout of 4200 m is kept as 4.2 km, not one hundredth less. */
    @Test
    public void sportHistoryKeepsItsDistance() {
        List<String> sports = new ArrayList<>();
        BleParse.getInstance().setRunHistoryListener(data -> sports.add((String) data));
        // After the type byte and six date-time bytes come four-byte big-endian fields; the field
        // 0, 0, 0x10, 0x68 reads as 4200, the distance in metres.
        byte[] record = {1, 25, 6, 1, 8, 0, 0, 0, 0, 0x07, 0x08, 0, 0, 0x10, 0x68, 0, 0, 0x15, (byte) 0xe0, 0, 0, 0x15, (byte) 0xe0, (byte) 128};
        BleParse.getInstance().setBleParseData(context,
                BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, CommandAndKey.SYNC_KEYA5, record, 0, 0, 1), null);
        assertEquals(1, sports.size());
        // A delta of 0 demands exactly 4.2f, so any truncation that lands on 4.19 fails.
        assertEquals(4.2f, JsonParser.parseString(sports.get(0)).getAsJsonObject().get("stepMileage").getAsFloat(), 0f);
    }
}
