package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.host.FakeWatch;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DialImageCustomActivityTest {

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /**
     * From the dial hub: a picture picked (and cropped) becomes a 240x280 BMP sent to the watch as
     * one gallery frame; the install bar runs to "complete".
     */
    @Test
    public void sendsAPictureFaceToTheWatch() throws Exception {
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
        // square 240x280 screen, 8M flash
        SPUtil.put(app, "data_app_config", "1111111110000011110000001000000000001063000000000000000000000000000000000000000000000000000000000000");
        await("connection", () -> Watch.getInstance().isAvailable());

        Activity hub = Robolectric.buildActivity(DialNewStyleTwoActivity.class).setup().get();
        hub.findViewById(R.id.iv_image_dial).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(DialImageCustomActivity.class.getName(), open.getComponent().getClassName());

        DialImageCustomActivity screen = Robolectric.buildActivity(DialImageCustomActivity.class, open).setup().get();
        // the selector ignores taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_select_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(480, 560, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 200));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), PictureMimeType.ofJPEG());
        media.setCutPath(picture.getPath());
        media.setCut(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.pv_install).performClick();
        await("face on the watch", () -> !fake.transfers.isEmpty() && !SyncCustomDial.getInstance(app).isRun());
        assertEquals(0x0263, fake.transfers.get(0)[0]);
        assertEquals(7 + 240 * 280 * 2, fake.transfers.get(0)[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.pvInstall.getProgress());
        assertFalse(screen.pvInstall.isClickable());
    }
}
