package com.lanlador.twear.gpt.main;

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
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.StandInServer;
import com.lanlador.twear.view.main.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GetDownloadImageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @After
    public void tearDown() {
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
     * On the main screen the watch's request is served without a screen: each request makes a
     * face from the AI stand-in and sends it with its small picture, from the folder it was made in.
     */
    @Test
    public void mainScreenServesEachRequestOfTheWatch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{Watch.class, SyncCustomDial.class, GetDownloadImage.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        server = StandInServer.start(folder.getRoot());
        server.pointAt(app);
        // round 360x360 screen, no preview
        SPUtil.put(app, "data_app_config", "1111111110000001110000001000002010001063000000000000000000000000000000000000000000000000000000000000");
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
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        GetDownloadImage watchAsk = GetDownloadImage.getInstance(app);
        for (int request = 1; request <= 2; request++) {
            watchAsk.setAudioContent("request " + request);
            watchAsk.getImageSource(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/");
            int received = request;
            await("face " + request, () -> fake.transfers.size() == received && !SyncCustomDial.getInstance(app).isRun());
            assertEquals(0x0263, fake.transfers.get(request - 1)[0]);
            assertEquals(7 + 360 * 360 * 2 + 104 * 128 * 2, fake.transfers.get(request - 1)[1]);
        }
    }
}
