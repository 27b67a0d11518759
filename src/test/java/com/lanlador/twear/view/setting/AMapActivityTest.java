package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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

    /** A destination typed but not picked from the tips has no place yet: go asks for one. */
    @Test
    public void goWithATypedButUnpickedDestinationAsksForOne() {
        AMapActivity screen = Robolectric.buildActivity(AMapActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.destination)).setText("Central Park");
        // called as its click would: ButterKnife's static click guard may still be shut by an earlier test
        screen.onViewClicked(screen.findViewById(R.id.tv_go));
        assertEquals(screen.getString(R.string.please_select_destination), ShadowToast.getTextOfLatestToast());
    }
}
