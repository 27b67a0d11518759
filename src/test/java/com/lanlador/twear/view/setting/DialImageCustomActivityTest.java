package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialImageCustomActivityTest {

    /**
     * From the dial hub: a picture picked (and cropped) becomes a 240x280 BMP sent to the watch as
     * one gallery frame; the install bar runs to "complete".
     */
    @Test
    public void sendsAPictureFaceToTheWatch() throws Exception {
        // type 6: square 240x280 screen, 8M flash
        FakeWatch fake = DialTestSupport.connect(6);
        Activity hub = Robolectric.buildActivity(DialNewStyleTwoActivity.class).setup().get();
        hub.findViewById(R.id.iv_image_dial).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(DialImageCustomActivity.class.getName(), open.getComponent().getClassName());

        DialImageCustomActivity screen = Robolectric.buildActivity(DialImageCustomActivity.class, open).setup().get();
        DialTestSupport.pick(screen, screen.findViewById(R.id.tv_select_picture), DialTestSupport.picture("picked", 480, 560));
        screen.findViewById(R.id.pv_install).performClick();

        assertArrayEquals(new int[]{0x0263, 7 + 240 * 280 * 2}, DialTestSupport.awaitFaces(fake, 1));
        assertEquals(0, screen.pvInstall.getProgress());
        assertFalse(screen.pvInstall.isClickable());
    }
}
