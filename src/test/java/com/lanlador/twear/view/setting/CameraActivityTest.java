package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Follows the camera from the watch's side. A camera message from the fake watch makes the main
 * screen start the camera screen, which writes setting 0x044A as 1 on the watch. A second message
 * shuts the capture button and a third makes the screen finish. The main looper is idled after
 * each message so its effect lands before the assertion.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** The watch's camera key opens the camera over the app, which tells the watch; its shutter and exit keys drive it. */
    @Test
    public void watchOpensShootsAndClosesTheCamera() {
        // Gives every media source a 300 ms length and no preparation delay, so any sound the
        // screen plays can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The main screen exists before the watch binds, so it is there to receive the camera
        // message.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeWatch fake = DeviceTabKit.bind();
        fake.camera(0x46);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), opened.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new byte[]{1}, fake.settings.get(0x044A));
        fake.camera(0x47);
        ShadowLooper.idleMainLooper();
        assertFalse(camera.ivCapture.isClickable());
        // Lets the shot's work run before the exit message arrives.
        DeviceTabKit.idle(4);
        fake.camera(0x48);
        ShadowLooper.idleMainLooper();
        assertTrue(camera.isFinishing());
    }
}
