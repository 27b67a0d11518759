package com.lanlador.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.listener.HDFSportTransListener;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncSportTest {

    /**
     * A 60x1 map gives a 40-byte head plus 120 lattice bytes: exactly one 160-byte packet, sent
     * once.
     */
    @Test
    public void sportMapOfOnePacketIsSentOnce() throws Exception {
        // Only the Watch singleton is cleared here. The second test also clears SyncSport.
        FakeWatch fake = connectFresh(Watch.class);
        Bitmap map = redMap();
        List<Object> results = new ArrayList<>();
        Watch.getInstance().setSport("2025-06-01 08:00:00", 1, 5600, 4, 20, 210, 5, 1800, 6, 25, 128, 0, 1, 1, map,
                new HDFSportTransListener() {
                    @Override
                    public void onProgress(int progress) {
                        results.add(progress);
                    }

                    @Override
                    public void onResult(boolean isSuccess) {
                        results.add(isSuccess);
                    }
                });
        // Runs the queued send on the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(1, fake.transfers.size());
        // Each transfer entry starts with its command code, as SportTestHost's frame count also
        // reads it.
        assertEquals(0x0266, fake.transfers.get(0)[0]);
        // Entry 1 holds the 120 lattice bytes plus 27.
        assertEquals(120 + 27, fake.transfers.get(0)[1]);
        // A single progress report of 100, then one success.
        assertEquals(List.of(100, true), results);
    }

    /** Maps sent without a listener go out, and a later map is not locked out. */
    @Test
    public void sportMapsWithoutListenerAreAllSent() throws Exception {
        // Clearing SyncSport too starts the send state fresh.
        FakeWatch fake = connectFresh(Watch.class, SyncSport.class);
        Bitmap map = redMap();
        for (int i = 0; i < 2; i++) {
            Watch.getInstance().setSport("2025-06-01 08:00:00", 1, 5600, 4, 20, 210, 5, 1800, 6, 25, 128, 0, 1, 1, map, null);
            // Idling after each call lets the first send finish before the second begins.
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, fake.transfers.size());
    }

    /** Clears the given singletons, then links a fresh Watch to a powered-on stand-in watch. */
    private static FakeWatch connectFresh(Class<?>... singletons) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> c : singletons) {
            // Nulls the private static "instance" field so the next getInstance builds a new
            // object. This throws NoSuchFieldException if the class has no such field.
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Watch.getInstance().init(context);
        FakeWatch fake = FakeWatch.powerOn(context);
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        // The connection completes only once the main looper runs.
        ShadowLooper.idleMainLooper();
        return fake;
    }

    /** A 60x1 red map. */
    private static Bitmap redMap() {
        // ARGB_8888 at 60 × 1 pixels, filled red below.
        Bitmap map = Bitmap.createBitmap(60, 1, Bitmap.Config.ARGB_8888);
        map.eraseColor(Color.RED);
        return map;
    }
}
