/*
 * Exercises HttpService downloads against a StandInServer that serves files written into a
 * temporary folder; the app context is pointed at it before each test and the server stopped
 * after. Each request's callback lands in an Answer, which the test waits on before checking the
 * ok flag and the parsed body or saved file.
 */
package com.lanlador.twear.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanlador.twear.common.DialGifDomXmlParse;
import com.lanlador.twear.common.OtaDomXmlParse;
import com.lanlador.twear.host.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private Context context;

    /** The callback's two values, once it has come. */
    private static class Answer {
        /**
         * Opens once, so an Answer serves one request; a second set would overwrite the fields
         * without waking anyone.
         */
        final CountDownLatch done = new CountDownLatch(1);
        boolean ok;
        Object body;

        /**
         * Matches the two-value callback, so it is passed as a method reference; the fields are
         * written before countDown, so the test thread sees them once await returns.
         */
        void set(boolean ok, Object body) {
            this.ok = ok;
            this.body = body;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            // Fails the test after 20 seconds with no callback instead of hanging.
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StandInServer.start(folder.getRoot());
        // Redirects the context's configured server address to this server for the whole test.
        server.pointAt(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the bytes under the server's root at the given path, creating folders, so a request
     * for that path finds them.
     */
    private File put(String path, byte[] bytes) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void otaListAndFileFromTheConfiguredServer() throws Exception {
        byte[] firmware = {1, 2, 3, 4, 5};
        put("app/update/0025/P8_1.0.5.zip", firmware);
        // the address the code names; the setting sends it to the stand-in
        String url = "http://203.0.113.10/app/update/";

        Answer list = new Answer();
        HttpService.getInstance().downloadOtaXml(url + "0025/version.xml", list::set);
        assertTrue(list.await().ok);
        // The id, name and version must match the folder 0025 and the file name P8_1.0.5.zip.
        OtaDomXmlParse.Image image = ((List<OtaDomXmlParse.Image>) list.body).get(0);
        assertEquals("0025", image.id);
        assertEquals("P8", image.name);
        assertEquals("1.0.5", image.least);

        File saved = new File(folder.getRoot(), "phone/ota.zip");
        Answer file = new Answer();
        // The file name comes from the parsed list, so a wrong name there makes this download
        // fail.
        HttpService.getInstance().downloadOTAFile(url + image.id + "/" + image.file, saved.getPath(), file::set);
        assertTrue(file.await().ok);
        assertArrayEquals(firmware, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void dialListKeepsEveryGifPartNonEmpty() throws Exception {
        // DeviceUpdate stores the gif field and the dial screens split it on '|' and index all six
        put("dial/240x280/0/0/dial.bin", new byte[]{1});
        put("dial/240x280/0/1/dial.bin", new byte[]{1});
        put("dial/240x280/0/1/preview.gif", new byte[]{1});
        put("dial/240x280/1/0/dial.bin", new byte[]{1});

        Answer list = new Answer();
        HttpService.getInstance().downloadDialGifXml(server.getBaseUrl() + "/dial/240x280/version.xml", list::set);
        DialGifDomXmlParse.Image image = ((List<DialGifDomXmlParse.Image>) list.await().body).get(0);
        // The counts follow the folders put above: two dials under 0, one under 1, none in the
        // sixth slot.
        assertEquals("2", image.item0);
        assertEquals("1", image.item1);
        assertEquals("0", image.item5);
        assertEquals(6, image.gif.split("\\|").length);
        assertEquals("1", image.gif.split("\\|")[0]);
    }

    @Test
    public void serverDownAnswersFalse() throws Exception {
        server.stop();
        Answer answer = new Answer();
        // The server is already stopped; the request fails and the callback must still come, with
        // false.
        HttpService.getInstance().downloadXml("http://203.0.113.10/files/preview/0025/version.xml", answer::set);
        assertFalse(answer.await().ok);
    }

    @Test
    public void badListBodyAnswersFalse() throws Exception {
        // An HTML body where XML is expected must give false rather than a list.
        put("files/preview/0025/version.xml", "<html>busy".getBytes());
        Answer answer = new Answer();
        HttpService.getInstance().downloadXml("http://203.0.113.10/files/preview/0025/version.xml", answer::set);
        assertFalse(answer.await().ok);
    }

    @Test
    public void missingFileAnswersFalseAndSavesNothing() throws Exception {
        // Nothing is put at the matching path, so the server has no file to send.
        File saved = new File(folder.getRoot(), "phone/dial.bin");
        Answer answer = new Answer();
        HttpService.getInstance().downloadDialFile("http://203.0.113.10/watch/dial/rtl_gif/240x280/0/7/dial.bin", saved.getPath(), answer::set);
        assertFalse(answer.await().ok);
        assertFalse(saved.exists());
    }
}
