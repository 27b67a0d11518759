package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;

import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialNewStyleActivityTest {

    /** The DIY face: the composed preview goes to the watch as one 240x280 picture with its style. */
    @Test
    public void sendsTheDiyFace() throws Exception {
        // type 6: square 240x280 screen, 8M flash
        FakeWatch fake = DialTestSupport.connect(6);
        DialNewStyleActivity screen = Robolectric.buildActivity(DialNewStyleActivity.class).setup().get();
        screen.findViewById(R.id.pv_install).performClick();
        assertArrayEquals(new int[]{0x0264, 6 + 240 * 280 * 2}, DialTestSupport.awaitFaces(fake, 1));
    }
}
