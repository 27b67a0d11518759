package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

// Native decoding, as on Android: the grid may read a preview while the adapter's thread still writes
// it, and a half-written PNG then decodes to null instead of throwing.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialNewActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<DialNewActivity> controller;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
        // square 240x280 screen, 8M flash, no default group
        SPUtil.put(app, "data_app_config", "1111111110000001110000001000000000001063000000000000000000000000000000000000000000000000000000000000");
        SPUtil.put(app, "data_device_bind_mac", FakeWatch.MAC);
        SPUtil.put(app, "data_device_connect_state", 1);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /** The newest group's first face: listed and previewed by the server, downloaded, sent to the watch. */
    @Test
    public void installsAMarketFace() throws Exception {
        File dial = new File(folder.getRoot(), "watch/dial/rtl_gif/240x280/0/0/dial.bin");
        dial.getParentFile().mkdirs();
        Files.write(dial.toPath(), new byte[20000]);
        try (FileOutputStream out = new FileOutputStream(new File(dial.getParentFile(), "preview.png"))) {
            Bitmap.createBitmap(24, 28, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller = Robolectric.buildActivity(DialNewActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.gv_newest);
        await("newest faces", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.pv_progress).performClick();
        Context app = RuntimeEnvironment.getApplication();
        await("installed face", () -> (int) SPUtil.get(app, "data_push_dial_index", -1) == 0);
        assertEquals(0, (int) SPUtil.get(app, "data_push_dial_group", -1));
    }

    /**
     * The watch reports a face loaded (command 0x0D, key 0x0A) while no loading dialog shows, as
     * its type's settings hide that dialog: the market screen and a group opened from it stay up.
     */
    @Test
    public void faceLoadedWithoutTheLoadingDialog() throws Exception {
        // type 6: square 240x280 screen, 8M flash, no loading dialog
        FakeWatch fake = DialTestSupport.connect(6);
        controller = Robolectric.buildActivity(DialNewActivity.class).setup();
        fake.pressKey(0x0A);
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.ll_newest_more).performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<DialGroupActivity> group = Robolectric.buildActivity(DialGroupActivity.class, open).setup();
        fake.pressKey(0x0A);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(group.get().isFinishing());
        group.pause().stop().destroy();
    }

    /** The market shows first; the custom tab shows the custom face in its place. */
    @Test
    public void customTabReplacesTheMarket() {
        controller = Robolectric.buildActivity(DialNewActivity.class).setup();
        DialNewActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.gv_newest).isShown());
        assertFalse(activity.findViewById(R.id.gv_position).isShown());
        activity.findViewById(R.id.ll_custom).performClick();
        assertTrue(activity.findViewById(R.id.gv_position).isShown());
        assertFalse(activity.findViewById(R.id.gv_newest).isShown());
    }
}
