package com.lanlador.twear.gpt.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.lanlador.twear.gpt.AiStandIns;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The reminder list as the watch gets it: at most five, soonest first, each a 10-byte record in
 * the 210-byte block and its title and text after it, cut to 29 and 299 characters plus "...".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncReminderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private AiStandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = AiStandIns.start(context, folder.getRoot()).withWatch(context);
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    /**
     * Time strings are saved unpadded, for example "2031-2-7 8:5", and the packet is still
     * expected to carry 31, 2, 7, 8 and 5.
     */
    private static void reminder(String title, String content, String time) {
        ToDoReminderModel model = new ToDoReminderModel();
        model.setType(20);
        model.setTitle(title);
        model.setContent(content);
        model.setTime(time);
        model.save();
    }

    private byte[] send() throws Exception {
        // The count is taken before sending, so the wait ends only when a new packet arrives and
        // not on one left over from earlier.
        int before = standIns.received(0x0E, 0xEC).size();
        SyncReminder.getInstance(context).sendReminder();
        AiStandIns.idleUntil(() -> standIns.received(0x0E, 0xEC).size() > before);
        List<byte[]> packets = standIns.received(0x0E, 0xEC);
        return packets.get(packets.size() - 1);
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void sendsTheFiveSoonestWithTheirLengthsAndTimes() throws Exception {
        // Rows are saved from day 7 down to day 1, so insertion order is the reverse of time
        // order; the expected id 7 for the first record shows the list is sorted by time.
        for (int day = 7; day >= 1; day--) {
            reminder("t" + day, "answer " + day, "2031-2-" + day + " 8:5");
        }
        byte[] packet = send();
        assertEquals(5, packet[13]);
        int textBytes = 0;
        for (int i = 0; i < 5; i++) {
            int r = 18 + i * 10;
            assertEquals(7 - i, packet[r]);                       // id of day i + 1
            assertEquals(3, packet[r + 1]);                       // "tN" + NUL
            assertEquals(9, packet[r + 2] | packet[r + 3] << 8);  // "answer N" + NUL
            assertEquals(31, packet[r + 4]);
            assertEquals(2, packet[r + 5]);
            assertEquals(i + 1, packet[r + 6]);
            assertEquals(8, packet[r + 7]);
            assertEquals(5, packet[r + 8]);
            textBytes += 2 * (3 + 9);
        }
        // Each reminder adds 2 × (3 + 9) = 24 bytes, so five give 120 and the packet is 210 + 120
        // = 330 bytes.
        assertEquals(textBytes, (packet[16] & 0xff) << 8 | (packet[17] & 0xff));
        assertEquals(210 + textBytes, packet.length);
        assertEquals("t1", AiStandIns.text(packet, 210));
        assertEquals("answer 1", AiStandIns.text(packet, 216));
    }

    @Test
    public void cutsLongTitlesAndTexts() throws Exception {
        // 31 characters become 29 plus "...", which is 32 characters and 33 with NUL; 301 become
        // 299 plus "...", which is 303 with NUL. The second row, at exactly 30 and 300, stays
        // whole, at 31 and 301.
        reminder(repeat('a', 31), repeat('b', 301), "2031-1-1 10:00");
        reminder(repeat('c', 30), repeat('d', 300), "2031-1-2 10:00");
        byte[] packet = send();
        assertEquals(33, packet[19]);
        // Only the low byte is masked, because the high byte of 303 is 1 and shifts in unchanged.
        assertEquals(303, (packet[20] & 0xff) | packet[21] << 8);
        assertEquals(31, packet[29]);
        assertEquals(301, (packet[30] & 0xff) | packet[31] << 8);
        assertEquals(repeat('a', 29) + "...", AiStandIns.text(packet, 210));
        // The content follows the 33-character title, and 33 × 2 = 66 bytes.
        assertEquals(repeat('b', 299) + "...", AiStandIns.text(packet, 210 + 66));
        assertEquals(repeat('c', 30), AiStandIns.text(packet, 210 + 66 + 606));
        // 210 + 2 × 668 = 1546 bytes in all.
        assertEquals(210 + 2 * (33 + 303 + 31 + 301), packet.length);
    }

    @Test
    public void anEmptyListIsAHeaderAlone() throws Exception {
        // With nothing saved, the count is 0 and no records or text follow the 210-byte header.
        byte[] packet = send();
        assertEquals(210, packet.length);
        assertEquals(0, packet[13]);
    }
}
