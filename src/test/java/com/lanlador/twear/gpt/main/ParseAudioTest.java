/*
 * Feeds a spoken question from the watch through the Bluetooth parser and checks the replies.
 * recording() builds a sine-wave recording as Opus packets, and each test wraps packets in a
 * 0x0E/0xEB command for BleParse. AiStandIns then collects what the app sends back. setUp starts
 * AiStandIns on the temporary folder with a watch, clears the sync-ask listener, and creates and
 * initialises BleService before draining the main looper. A recognised question is expected to
 * produce two replies, one marked 0 carrying the heard text and one marked 1 carrying the answer,
 * plus a stored FragmentAskModel. A recording with no whole packet is expected to produce a single
 * reply marked 2.
 */
package com.lanlador.twear.gpt.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.ble.BleParse;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.gpt.AiStandIns;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.service.BleService;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParseAudioTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private AiStandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = AiStandIns.start(context, folder.getRoot()).withWatch(context);
        ParseAudio.setSyncAskListener(null);
        Robolectric.buildService(BleService.class).create().get().init();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    /** Half a second of a 440 Hz tone as the watch records it: 25 Opus packets of 40 bytes. */
    static byte[] recording() throws Exception {
        // At 16 kHz mono, a 320-sample frame is 20 ms, so 25 frames are 8000 samples, or 0.5 s.
        OpusEncoder encoder = new OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        encoder.setBitrate(16000);
        encoder.setUseVBR(false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        short[] frame = new short[320];
        byte[] packet = new byte[40];
        for (int f = 0; f < 25; f++) {
            for (int i = 0; i < frame.length; i++) {
                // The sample index runs across frames (f * 320 + i), so the tone's phase carries
                // on from one frame to the next; the amplitude 8000 stays well inside the short
                // range.
                frame[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 320 + i) / 16000.0));
            }
            assertEquals(40, encoder.encode(frame, 0, 320, packet, 0, packet.length));
            out.write(packet);
        }
        return out.toByteArray();
    }

    @Test
    public void questionSpokenOnTheWatchIsRecognisedAnsweredAndSentBack() throws Exception {
        byte[] opus = recording();
        // The first three bytes are left zero as the header, and the Opus packets follow from
        // offset 3.
        byte[] value = new byte[3 + opus.length];
        System.arraycopy(opus, 0, value, 3, opus.length);     // mode 0: ask, no choices
        BleParse.getInstance().setBleParseData(context, BleCmd.getL1andL2Byte((byte) 0x0E, (byte) 0xEB, value, 0, 1, 1), null);

        // Both replies are awaited before any is read, so the order checks below see the full
        // list.
        AiStandIns.idleUntil(() -> standIns.received(0x0E, 0xEB).size() == 2);
        List<byte[]> answers = standIns.received(0x0E, 0xEB);
        assertEquals(0, answers.get(0)[0]);
        // The text starts at offset 1, after the leading mode byte.
        String heard = AiStandIns.text(answers.get(0), 1);
        // 8000 decoded 16-bit samples are 16000 bytes, which matches the 0.50 s in the heard text.
        assertTrue(heard, heard.startsWith("16000 bytes of speech, 0.50 s, peak "));
        assertTrue(heard, heard.endsWith("(language 1537)"));
        assertEquals(1, answers.get(1)[0]);
        String answer = AiStandIns.text(answers.get(1), 1);
        assertTrue(answer, answer.startsWith("Stand-in answer to \"" + heard + "\""));

        // The last stored question and answer must be exactly the two texts sent to the watch.
        FragmentAskModel stored = IbandDB.getInstance().getModelLast();
        assertEquals(heard, stored.getSendMessage());
        assertEquals(answer, stored.getReceiveMessage());
    }

    @Test
    public void unrecognisedSpeechTellsTheWatchItFailed() throws Exception {
        // Only 39 bytes follow the header, so no packet can be decoded and the watch is expected
        // to get a single reply whose first byte is 2.
        byte[] value = Arrays.copyOf(new byte[]{0, 0, 0}, 3 + 39);  // no whole 40-byte packet
        BleParse.getInstance().setBleParseData(context, BleCmd.getL1andL2Byte((byte) 0x0E, (byte) 0xEB, value, 0, 1, 1), null);
        AiStandIns.idleUntil(() -> standIns.received(0x0E, 0xEB).size() == 1);
        assertEquals(2, standIns.received(0x0E, 0xEB).get(0)[0]);
    }
}
