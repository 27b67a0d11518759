/*
 * Sends custom watch faces through SyncCustomDial to a FakeWatch and checks what arrives.
 * fake.transfers holds one {key, length} pair per face, and the recorder stores each onProgress
 * value and onResult flag in order. Before each test the static instances of Watch and
 * SyncCustomDial are cleared, so getInstance builds new ones linked to this test's watch. Pictures
 * are magenta BMPs written by BmpManager into the ai subfolder of the custom dial folder.
 */
package com.lanlador.twear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncCustomDialTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();
    /**
     * Progress values are stored as Integer and results as Boolean in one list, so a test can
     * check both the count and the order.
     */
    private final SyncCustomDial.OnSyncAIListener recorder = new SyncCustomDial.OnSyncAIListener() {
        @Override
        public void onProgress(int progress) {
            results.add(progress);
        }

        @Override
        public void onResult(boolean success) {
            results.add(success);
        }
    };
    private FakeWatch fake;
    private SyncCustomDial sync;

    @Before
    public void connect() throws Exception {
        // Clearing the static instance fields makes getInstance build new objects instead of
        // reusing ones made in an earlier test.
        for (Class<?> c : new Class<?>[]{Watch.class, SyncCustomDial.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Watch.getInstance().init(context);
        fake = FakeWatch.powerOn(context);
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        // Runs the connection's queued main-thread work so the link is up before any face is sent.
        ShadowLooper.idleMainLooper();
        sync = SyncCustomDial.getInstance(context);
        sync.setSyncAIListener(recorder);
    }

    private String bmp(String name, int width, int height) {
        // Creates the ai folder first; the returned path points at the file saveBmp writes there.
        new File(context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM), "ai").mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        new BmpManager(context).saveBmp(bitmap, "ai", name);
        return context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/ai/" + name;
    }

    /**
     * Face and small picture travel as one gallery frame (7 parameter bytes, then both lattices) in
     * 160-byte chunks; progress counts the chunks to 100.
     */
    @Test
    public void aiFaceGoesAsOneGalleryFrameInChunks() {
        sync.sendAiDialBmp(0, 1, 1, 4, new String[]{bmp("main.bmp", 24, 28), bmp("small.bmp", 10, 12)});
        ShadowLooper.idleMainLooper();
        // Two bytes per pixel plus 7 parameter bytes: 7 + 24*28*2 + 10*12*2 = 7 + 1344 + 240 =
        // 1591.
        int value = 7 + 24 * 28 * 2 + 10 * 12 * 2;
        assertEquals(1, fake.transfers.size());
        assertEquals(0x0263, fake.transfers.get(0)[0]);
        assertEquals(value, fake.transfers.get(0)[1]);
        // The sent frame is 13 bytes longer than the value, giving ceil((13 + 1591) / 160) = 11
        // chunks. The first progress is therefore 100 / 11 = 9 and the last is 100.
        int chunks = (13 + value + 159) / 160;
        assertEquals(chunks, results.size());
        assertEquals(100, results.get(chunks - 1));
        assertEquals(100 / chunks, results.get(0));
        assertTrue(!sync.isRun());
    }

    /** A packed face that does not shrink goes plain: head + lattice for each picture. */
    @Test
    public void packedFaceFallsBackToPlainLattices() {
        sync.sendAiDialCompressBmp(0, 1, 1, 4, new String[]{bmp("flat.bmp", 30, 20)});
        ShadowLooper.idleMainLooper();
        // Packs the same file again to get the expected size. The sent value is 7 parameter bytes
        // plus the packed data, which is smaller than the 30 * 20 * 2 = 1200 plain bytes.
        byte[] packed = new BmpManager(context).imgToLatticeCompress(context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/ai/flat.bmp");
        assertEquals(7 + packed.length, fake.transfers.get(0)[1]);
        assertTrue(packed.length < 30 * 20 * 2);
    }

    /** A picture that cannot be read reports a failure to the AI listener and sends nothing. */
    @Test
    public void missingPictureFailsWithoutSending() {
        sync.sendAiDialBmp(0, 1, 1, 4, new String[]{context.getFilesDir() + "/none.bmp"});
        ShadowLooper.idleMainLooper();
        // The list holds a single false, with no progress reported before the failure.
        assertEquals(List.of(false), results);
        assertTrue(fake.transfers.isEmpty());
    }

    /** After an AI face is cancelled, a face sent from the face screen reports to that screen. */
    @Test
    public void faceAfterCancelledAiFaceReportsToTheFaceScreen() {
        sync.sendAiDialBmp(0, 1, 1, 4, new String[]{bmp("main.bmp", 24, 28), bmp("small.bmp", 10, 12)});
        // The send is cancelled before the looper idles. results stays empty below, so the
        // cancelled send reports neither progress nor a result.
        sync.setRun(false);
        ShadowLooper.idleMainLooper();
        List<Object> face = new ArrayList<>();
        sync.setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onProgress(int progress) {
                face.add(progress);
            }

            @Override
            public void onResult(boolean success) {
                face.add(success);
            }
        });
        // This send's progress up to 100 must go to the face listener, not to the AI recorder.
        sync.sendBmp(0, 0, bmp("face.bmp", 24, 28), false);
        ShadowLooper.idleMainLooper();
        assertTrue(face.contains(100));
        assertTrue(results.isEmpty());
    }
}
