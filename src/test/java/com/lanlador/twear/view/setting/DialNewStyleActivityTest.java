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
        for (Class<?> c : new Class<?>[]{Watch.class, SyncCustomDial.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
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
        SPUtil.put(app, "data_app_config", "1111111110000001110000001000000000001063000000000000000000000000000000000000000000000000000000000000");
        await("connection", () -> Watch.getInstance().isAvailable());

        DialNewStyleActivity screen = Robolectric.buildActivity(DialNewStyleActivity.class).setup().get();
        screen.findViewById(R.id.pv_install).performClick();
        await("face on the watch", () -> !fake.transfers.isEmpty() && !SyncCustomDial.getInstance(app).isRun());
        assertEquals(0x0264, fake.transfers.get(0)[0]);
        assertEquals(6 + 240 * 280 * 2, fake.transfers.get(0)[1]);
    }
}
