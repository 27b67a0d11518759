/*
 * Runs the AI watch-face screen on Robolectric against a StandInServer that serves from a
 * temporary folder, and a FakeWatch connected through DialTestSupport. Prompts arrive the way the
 * watch sends them, through setAudioContent and then getImageSource on the GetDownloadImage
 * instance. Results are checked on the faces the FakeWatch receives and on the AI dial history in
 * IbandDB. Each test keeps the server and the screen's controller in fields so tearDown can close
 * both.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.gpt.main.GetDownloadImage;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AIDialActivityTest {

    /**
     * Holds the folder the server serves from; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<AIDialActivity> controller;

    @After
    public void tearDown() {
        // controller stays null if the test fails before building the screen, so the check lets
        // tearDown still stop the server.
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    /**
     * A prompt the watch sends while the AI face screen is on top: the AI stand-in draws the
     * picture, the screen sizes it for 240x280 and sends face and small picture to the watch, and
     * the prompt goes into the history.
     */
    @Test
    public void makesAnAIFaceTheWatchAskedFor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
        // type 6: square 240x280 screen, 8M flash, no preview
        FakeWatch fake = DialTestSupport.connect(6);
        controller = Robolectric.buildActivity(AIDialActivity.class).setup();
        DialTestSupport.onTop(AIDialActivity.class);
        // no history yet: no empty slot shows
        assertFalse(controller.get().findViewById(R.id.tv_ai_dial_history_text1).isShown());

        GetDownloadImage watchAsk = GetDownloadImage.getInstance(app);
        watchAsk.setAudioContent("a lighthouse at dusk");
        watchAsk.getImageSource(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/");

        // Expects a single face. The second number is 7 + 240*280*2 (134400) + 104*128*2 (26624) =
        // 161031, and its first product uses the 240x280 screen size set by connect(6).
        assertArrayEquals(new int[]{0x0263, 7 + 240 * 280 * 2 + 104 * 128 * 2}, DialTestSupport.awaitFaces(fake, 1));
        assertEquals("a lighthouse at dusk", IbandDB.getInstance().getAIDialHistoryAll().get(0).getName());
    }

    /** A prompt whose request fails (the AI service is down) does not block the next prompt. */
    @Test
    public void aFailedRequestLetsTheNextPromptThrough() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
        FakeWatch fake = DialTestSupport.connect(6);
        controller = Robolectric.buildActivity(AIDialActivity.class).setup();
        DialTestSupport.onTop(AIDialActivity.class);
        String dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/";
        GetDownloadImage watchAsk = GetDownloadImage.getInstance(app);

        // A second server on a fresh folder is started, pointed at and stopped at once, so the
        // app's next request goes to an address nothing answers and the first prompt fails.
        StandInServer down = StandInServer.start(folder.newFolder());
        down.pointAt(app);
        down.stop();
        watchAsk.setAudioContent("a lighthouse at dusk");
        watchAsk.getImageSource(dir);
        // Waits until the screen logs "get fail" under its tag, the sign that the failed request
        // has been handled.
        DialTestSupport.await("failed AI request", () -> ShadowLog.getLogsForTag("AIDialActivity").stream()
                .anyMatch(log -> log.msg.equals("get fail")));
        // Advances the main looper's clock 200 ms and also sleeps 200 ms of real time, so work
        // left by the failure can run on the main looper and on other threads before the next
        // prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(200);

        // Points the app back at the working server before the second prompt.
        server.pointAt(app);
        watchAsk.setAudioContent("a harbour at night");
        watchAsk.getImageSource(dir);
        // A face and a history entry for the second prompt show that the failure left the screen
        // able to take new prompts.
        DialTestSupport.awaitFaces(fake, 1);
        assertEquals("a harbour at night", IbandDB.getInstance().getAIDialHistoryAll().get(0).getName());
    }
}
