/*
 * Robolectric tests of the firmware update screen, served from a temporary folder by a server the
 * test starts. serveFirmware stores the watch's current version and platform in shared
 * preferences, binds through DeviceTabKit and writes the image where the screen looks for it.
 * OtaActivity then checks the version and downloads the image; a tap installs it. await mixes real
 * sleeps with main-looper time, so background threads and posted UI updates both move forward.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class OtaActivityTest {

    /**
     * Each test gets a fresh folder, which becomes the server's root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @After
    public void stop() {
        // Runs after each test, so the next test can start its own server.
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms sleep and 100 ms of looper clock, about 10 s of real time; on
        // timeout it returns quietly, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A bound watch on firmware watchVersion, and the update server offering serverVersion as image. */
    private void serveFirmware(String watchVersion, String serverVersion, byte[] image) throws Exception {
        Context app = IbandApplication.getIntance();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceTabKit.bind();
        // The firmware type comes from preferences left by the bind and names the server subfolder
        // under app/update.
        String type = (String) SPUtil.get(app, "data_firmware_type", "");
        SPUtil.put(app, "data_setting_firmware", watchVersion);
        SPUtil.put(app, "key_firmware_platform", 1);
        File dir = new File(folder.getRoot(), "app/update/" + type);
        dir.mkdirs();
        String project = (String) SPUtil.get(app, "data_project_name", "");
        // The file is named project_version.bin, or just version.bin when no project name is
        // stored.
        Files.write(new File(dir, (project.isEmpty() ? "" : project + "_") + serverVersion + ".bin").toPath(), image);
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
    }

    /** A newer firmware on the update server is downloaded and goes through the Realtek update to its end. */
    @Test
    public void newerFirmwareIsDownloadedAndInstalled() throws Exception {
        byte[] image = new byte[10000];
        for (int i = 0; i < image.length; i++) {
            // Byte values follow i * 31 cut to a byte, so a misplaced or missing chunk changes the
            // content compared below.
            image[i] = (byte) (i * 31);
        }
        serveFirmware("1.2.3", "1.3.0", image);

        OtaActivity activity = Robolectric.buildActivity(OtaActivity.class).setup().get();
        File ota = new File(activity.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM), "ota.bin");
        TextView version = activity.findViewById(R.id.tv_version);
        // Waits for both the full image length on disk and the label showing the server version
        // with a V prefix.
        await(() -> ota.length() == image.length && version.getText().toString().equals("V1.3.0"));
        assertArrayEquals(image, Files.readAllBytes(ota.toPath()));

        DeviceTabKit.idle(1);
        // The tap installs the downloaded file; the success text and 100% progress are the
        // expected end state.
        activity.findViewById(R.id.tv_button_update).performClick();
        TextView state = activity.findViewById(R.id.tv_upgrading);
        await(() -> state.getText().toString().equals(activity.getString(R.string.hint_ota_success)));
        assertEquals(activity.getString(R.string.hint_ota_success), state.getText().toString());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_ota_progress)).getText().toString());
    }

    /** Firmware 1.10.0 on the server is newer than 1.9.0 on the watch and is offered. */
    @Test
    public void versionWithTwoDigitPartIsNewer() throws Exception {
        // A plain string compare would rank 1.10.0 below 1.9.0; the test expects the parts
        // compared as numbers, 10 above 9.
        serveFirmware("1.9.0", "1.10.0", new byte[100]);

        OtaActivity activity = Robolectric.buildActivity(OtaActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tv_version);
        await(() -> version.getText().toString().equals("V1.10.0"));
        assertEquals("V1.10.0", version.getText().toString());
    }
}
