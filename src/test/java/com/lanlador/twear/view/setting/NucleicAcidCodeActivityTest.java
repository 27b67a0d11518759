/*
 * Drives the health-code screen with real bitmap work: each test writes a green JPEG under
 * Pictures/code in the app's external files, taps the install view, and then watches
 * SyncCustomDial's run flag and the FakeWatch that DeviceTabKit.bind returns. The first test binds
 * before the screen exists, checks the BMP made for the watch and that keys are consumed only
 * while the transfer runs. The second taps with no watch bound, waits for the button to come back,
 * binds, taps again and counts exactly one new transfer.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes createBitmap, eraseColor and compress work on real pixels, so the
 * saved JPEG holds actual image bytes rather than placeholder shadow data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NucleicAcidCodeActivityTest {

    /** The cropped health-code picture is scaled to the screen and sent to the watch chunk by chunk to its end. */
    @Test
    public void codePictureReachesTheWatch() throws Exception {
        // The watch is bound before the activity is built, so the screen starts with a connected
        // device.
        DeviceTabKit.bind();
        NucleicAcidCodeActivity activity = Robolectric.buildActivity(NucleicAcidCodeActivity.class).setup().get();
        saveCodePicture(activity);
        activity.findViewById(R.id.pv_install).performClick();
        File bmp = new File(activity.getExternalFilesDir(AppGlobal.PICTURE_FOR_NUCLEIC_ACID_CODE), "custom.bmp");
        // Polls up to 100 times with 50 ms sleeps, about 5 s, until the sync reports running; a
        // timeout does not fail here, the assertions below do.
        for (int i = 0; i < 100 && !SyncCustomDial.getInstance(activity).isRun(); i++) {
            Thread.sleep(50);
        }
        // A non-empty custom.bmp shows the picture was converted and written out before the
        // transfer.
        assertTrue(bmp.length() > 0);
        // keys are refused until the watch has taken the last chunk
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Lets queued work run so the fake watch can take the remaining chunks and the sync can
        // finish.
        DeviceTabKit.idle(30);
        assertFalse(SyncCustomDial.getInstance(activity).isRun());
        // Once the run has ended, onKeyDown returns false, so the key is no longer swallowed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
    }

    /** A bind tapped before the watch is connected is refused; once the watch is there, a new tap sends the picture. */
    @Test
    public void bindCanBeRetriedOnceTheWatchIsConnected() throws Exception {
        NucleicAcidCodeActivity activity = Robolectric.buildActivity(NucleicAcidCodeActivity.class).setup().get();
        saveCodePicture(activity);
        View bind = activity.findViewById(R.id.pv_install);
        bind.performClick();
        // The first tap had no watch to send to; the view becoming clickable again is how the
        // refusal shows.
        DialTestSupport.await("bind button to tap again", bind::isClickable);
        FakeWatch fake = DeviceTabKit.bind();
        // Transfers are counted from here so that only the second tap's send is measured.
        int before = fake.transfers.size();
        bind.performClick();
        DialTestSupport.await("the code picture on the watch", () -> !SyncCustomDial.getInstance(activity).isRun() && fake.transfers.size() > before);
        assertEquals(before + 1, fake.transfers.size());
    }

    /**
     * Writes a 300x300 solid green ARGB_8888 bitmap as a quality-100 JPEG to
     * Pictures/code/code.jpg, creating the folder first; the mkdirs result is not checked.
     */
    private static void saveCodePicture(NucleicAcidCodeActivity activity) throws Exception {
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "code");
        dir.mkdirs();
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        code.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "code.jpg"))) {
            code.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
