package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;

import com.lanlador.twear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AMapActivityTest {

    /** Go with no destination chosen refuses: the empty field holds no text of its own. */
    @Test
    public void goWithoutADestinationAsksForOne() {
        AMapActivity screen = Robolectric.buildActivity(AMapActivity.class).setup().get();
        screen.findViewById(R.id.tv_go).performClick();
        assertEquals(screen.getString(R.string.please_select_destination), ShadowToast.getTextOfLatestToast());
    }
}
