package com.lanlador.twear.gpt.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.ble.BleParse;
import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.gpt.bean.AIDialHistoryModel;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.StandInServer;
import com.lanlador.twear.service.BleService;
import com.lanlador.twear.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetDownloadImageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private FakeWatch fake;

    /** The main screen on top of a round 360x360 watch (type 9, no preview). */
    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
        fake = DialTestSupport.connect(9);
        Robolectric.buildActivity(MainActivity.class).setup();
        DialTestSupport.onTop(MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * On the main screen the watch's request is served without a screen: each request makes a
     * face from the AI stand-in and sends it with its small picture, from the folder it was made in.
     */
    @Test
    public void mainScreenServesEachRequestOfTheWatch() throws Exception {
        GetDownloadImage watchAsk = GetDownloadImage.getInstance(app);
        for (int request = 1; request <= 2; request++) {
            watchAsk.setAudioContent("request " + request);
            watchAsk.getImageSource(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/");
            assertArrayEquals(new int[]{0x0263, 7 + 360 * 360 * 2 + 104 * 128 * 2}, DialTestSupport.awaitFaces(fake, request));
        }
    }

    /** The history entry of a request holds the picture drawn for it, saved as a file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void historyKeepsThePictureOfTheRequest() throws Exception {
        GetDownloadImage watchAsk = GetDownloadImage.getInstance(app);
        watchAsk.setAudioContent("a red fox");
        watchAsk.getImageSource(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/");
        DialTestSupport.awaitFaces(fake, 1);
        List<AIDialHistoryModel> history = IbandDB.getInstance().getAIDialHistoryAll();
        assertEquals(1, history.size());
        assertEquals("a red fox", history.get(0).getName());
        Bitmap saved = BitmapFactory.decodeFile(history.get(0).getPath());
        // the stand-in draws the prompt's hash as the top row's colour
        assertEquals("a red fox".hashCode() & 0xffffff, saved.getPixel(0, 0) & 0xffffff);
    }

    /**
     * A face asked for by voice (assistant mode 10): the speech is recognised, the text goes back
     * to the watch, and the picture the AI stand-in draws from it is installed.
     */
    @Test
    public void spokenRequestBecomesAFace() throws Exception {
        ParseAudio.setSyncAskListener(null);
        Robolectric.buildService(BleService.class).create().get().init();
        byte[] opus = ParseAudioTest.recording();
        byte[] value = new byte[3 + opus.length];
        value[0] = 10;
        System.arraycopy(opus, 0, value, 3, opus.length);
        BleParse.getInstance().setBleParseData(app, BleCmd.getL1andL2Byte((byte) 0x0E, (byte) 0xEB, value, 0, 1, 1), null);

        assertArrayEquals(new int[]{0x0263, 7 + 360 * 360 * 2 + 104 * 128 * 2}, DialTestSupport.awaitFaces(fake, 2));
        assertEquals(0x0EEB, fake.transfers.get(0)[0]);
    }
}
