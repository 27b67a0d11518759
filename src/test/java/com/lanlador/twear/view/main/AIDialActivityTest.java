package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.SyncCustomDial;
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

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AIDialActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<AIDialActivity> controller;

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

    /**
     * A prompt the watch sends while the AI face screen is on top: the AI stand-in draws the
     * picture, the screen sizes it for 240x280 and sends face and small picture to the watch, and
     * the prompt goes into the history.
     */
    @Test
    public void makesAnAIFaceTheWatchAskedFor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{Watch.class, SyncCustomDial.class, GetDownloadImage.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
        SPUtil.put(app, "data_app_config", "1111111110000001110000001000000000001063000000000000000000000000000000000000000000000000000000000000");
        Watch.getInstance().init(app);
        FakeWatch fake = FakeWatch.powerOn(app);
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        await("connection", () -> Watch.getInstance().isAvailable());

        controller = Robolectric.buildActivity(AIDialActivity.class).setup();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, AIDialActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        GetDownloadImage watchAsk = GetDownloadImage.getInstance(app);
        watchAsk.setAudioContent("a lighthouse at dusk");
        watchAsk.getImageSource(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/");

        await("face on the watch", () -> !fake.transfers.isEmpty() && !SyncCustomDial.getInstance(app).isRun());
        assertEquals(0x0263, fake.transfers.get(0)[0]);
        assertEquals(7 + 240 * 280 * 2 + 104 * 128 * 2, fake.transfers.get(0)[1]);
        assertEquals("a lighthouse at dusk", IbandDB.getInstance().getAIDialHistoryAll().get(0).getName());
    }
}
