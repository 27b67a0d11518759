package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DialNewStyleActivityTest {

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /** The DIY face: the composed preview goes to the watch as one 240x280 picture with its style. */
    @Test
    public void sendsTheDiyFace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{Watch.class, SyncAlert.class, SyncCustomDial.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Watch.getInstance().init(app);
        FakeWatch fake = FakeWatch.powerOn(app);
        // type 6: square 240x280 screen, 8M flash
        fake.deviceType = 6;
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        // the app takes the screen from the type the watch reports when it first connects
        await("the watch's settings", () -> !SyncAlert.getInstance(app).isRun()
                && ((String) SPUtil.get(app, "data_app_config", "")).length() == 55);

        DialNewStyleActivity screen = Robolectric.buildActivity(DialNewStyleActivity.class).setup().get();
        screen.findViewById(R.id.pv_install).performClick();
        await("face on the watch", () -> !fake.transfers.isEmpty() && !SyncCustomDial.getInstance(app).isRun());
        assertEquals(0x0264, fake.transfers.get(0)[0]);
        assertEquals(6 + 240 * 280 * 2, fake.transfers.get(0)[1]);
    }
}
