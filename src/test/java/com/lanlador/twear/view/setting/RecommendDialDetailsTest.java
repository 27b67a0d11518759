/*
 * Runs the recommended dial details page against a StandInServer whose root is a temporary folder,
 * with the app pointed at it and FakeWatch.MAC stored as the bound device before every test; the
 * server is stopped after each one. One test picks the dark theme on DialThemeChangeActivity and
 * checks the background colour of the details page. The other serves a 400000-byte dial file,
 * starts the install, raises a ringing call through the telephony shadow and a PHONE_STATE
 * broadcast, and checks that SyncRtkDial stopped and the progress button was reset.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.dailtheme.DialThemeChangeActivity;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecommendDialDetailsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started fresh in setUp for each test and stopped in tearDown, so no served files carry over.
     */
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
        SPUtil.put(app, "data_device_bind_mac", FakeWatch.MAC);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The path part of dialPath matches the file the install test writes under the server root,
     * and dialDirectory is the external "dial" folder that test creates before the page opens.
     */
    private Intent details() {
        return new Intent(app, RecommendDialDetails.class)
                .putExtra("position", 2).putExtra("group", 1).putExtra("filePath", "")
                .putExtra("dialPath", "http://203.0.113.10/watch/dial/rtl_gif/240x280/1/2/dial.bin")
                .putExtra("dialDirectory", app.getExternalFilesDir(null) + "/dial");
    }

    /** The dark theme chosen on the theme screen colours the dial details page. */
    @Test
    public void themeScreenChoiceColoursTheDetails() {
        DialThemeChangeActivity theme = Robolectric.buildActivity(DialThemeChangeActivity.class).setup().get();
        theme.findViewById(R.id.ll_dark_theme).performClick();
        // Each click is followed by idling the main looper so posted work finishes before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        theme.findViewById(R.id.tb_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tb_share confirms the choice and closes the theme screen, which is why it must be
        // finishing.
        assertTrue(theme.isFinishing());

        RecommendDialDetails page = Robolectric.buildActivity(RecommendDialDetails.class, details()).setup().get();
        // The cast assumes the page background is a plain ColorDrawable; any other drawable fails
        // the test with a ClassCastException.
        assertEquals(app.getColor(R.color.dial_theme_dark), ((ColorDrawable) page.llRoot.getBackground()).getColor());
    }

    /** A call while the face is being installed stops the transfer; the button can start it again. */
    @Test
    public void callStopsARunningInstall() throws Exception {
        File dial = new File(folder.getRoot(), "watch/dial/rtl_gif/240x280/1/2/dial.bin");
        dial.getParentFile().mkdirs();
        // The dial file is 400000 zero bytes, large enough that the install is still running when
        // the call arrives.
        Files.write(dial.toPath(), new byte[400000]);
        new File(app.getExternalFilesDir(null), "dial").mkdirs();
        // The config string and connect state 1 are stored before the page is built, so its setup
        // reads them.
        SPUtil.put(app, "data_app_config", "1111111110000001110000001000000000001063000020000000000000000000000000000000000000000000000000000000");
        SPUtil.put(app, "data_device_connect_state", 1);
        RecommendDialDetails page = Robolectric.buildActivity(RecommendDialDetails.class, details()).setup().get();
        page.pvProgress.performClick();
        // Runs one main-looper task per pass with a 5 ms sleep, so posted work and work on other
        // threads can both move; up to 4000 passes before the assertion below decides.
        for (int i = 0; i < 4000 && !SyncRtkDial.getInstance().isRun(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        assertTrue(SyncRtkDial.getInstance().isRun());
        // the phone rings: the app's service hears it as Android tells it
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
        // The call state is set on the shadow first so that whatever handles the broadcast reads
        // RINGING.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SyncRtkDial.getInstance().isRun());
        assertTrue(page.pvProgress.isClickable());
        // A clickable button at progress 0 means the install can be started again from the
        // beginning.
        assertEquals(0, page.pvProgress.getProgress());
    }
}
