package com.lanlador.twear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.gpt.main.GetDownloadImage;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.view.setting.DialNewStyleTwoActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Test help for the watch-face screens: a fresh link to a stand-in watch of one type, pictures as
 * the gallery and its cropper hand them back, and waiting for work done on other threads.
 */
public final class DialTestSupport {

    private DialTestSupport() {
    }

    /**
     * Links a fresh Watch to a stand-in watch of this type and waits until the app has taken the
     * screen and flash settings from the type the watch reports when it first connects.
     */
    public static FakeWatch connect(int deviceType) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{Watch.class, SyncAlert.class, SyncCustomDial.class, GetDownloadImage.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Watch.getInstance().init(app);
        FakeWatch fake = FakeWatch.powerOn(app);
        fake.deviceType = deviceType;
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        await("the watch's settings", () -> !SyncAlert.getInstance(app).isRun()
                && ((String) SPUtil.get(app, "data_app_config", "")).length() == 55);
        return fake;
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /** Waits until the watch has taken this many faces whole; returns the last one's {key, length}. */
    public static int[] awaitFaces(FakeWatch fake, int count) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        await("face " + count + " on the watch", () -> fake.transfers.size() == count && !SyncCustomDial.getInstance(app).isRun());
        shadowOf(Looper.getMainLooper()).idle();
        return fake.transfers.get(count - 1);
    }

    /** Taps a button of the dial hub and opens the screen it starts, which must be this one. */
    public static <T extends Activity> T openFromHub(int button, Class<T> screen) {
        Activity hub = Robolectric.buildActivity(DialNewStyleTwoActivity.class).setup().get();
        hub.findViewById(button).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /**
     * Taps the screen's install button and waits for the face on the watch; the button ends in its
     * "complete" state (bar back to 0, not clickable). Returns the face's {key, length}.
     */
    public static int[] install(Activity screen, int button, FakeWatch fake) throws InterruptedException {
        View install = screen.findViewById(button);
        install.performClick();
        int[] face = awaitFaces(fake, 1);
        assertEquals(0, ((ProgressBar) install).getProgress());
        assertFalse(install.isClickable());
        return face;
    }

    /** Makes the app see this screen on top, as Android reports the running task. */
    public static void onTop(Class<? extends Activity> screen) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, screen);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    /** A picture as the gallery returns it after cropping: a width x height JPEG, its cut path set. */
    public static LocalMedia picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, name.length() * 20));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(file.getPath(), PictureMimeType.ofJPEG());
        media.setFileName(file.getName());
        media.setCutPath(file.getPath());
        media.setCut(true);
        return media;
    }

    /**
     * Taps the view that opens the gallery and answers the gallery with these items. The gallery
     * ignores taps within 600 ms of the last one, kept in a static that a new process would clear.
     */
    public static void pick(Activity screen, View opener, LocalMedia... items) throws Exception {
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(items))));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
