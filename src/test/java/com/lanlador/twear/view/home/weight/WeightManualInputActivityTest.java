/*
 * Checks, on Robolectric with HostIbandApplication as the app, that confirming the manual weight
 * screen stores the value it shows as today's latest weight and closes the screen.
 */
package com.lanlador.twear.view.home.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class WeightManualInputActivityTest {

    /** A weight entered now is stored for today and is the latest weight. */
    @Test
    public void enteredWeightIsStoredForToday() {
        WeightManualInputActivity activity = Robolectric.buildActivity(WeightManualInputActivity.class).setup().get();
        // The expected weight is read from the screen's own value text, so the test follows
        // whatever value the screen starts with; that text must parse as a float.
        float shown = Float.parseFloat(((android.widget.TextView) activity.findViewById(R.id.tv_home_wmi_input_value)).getText().toString());

        activity.findViewById(R.id.tv_wmi_sure).performClick();

        // Runs the main looper's queued work so anything the click posted is done before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(TimeUtil.getCurrentDate(), IbandDB.getInstance().getLastWeight().getWeightDay());
        // The 0.01 tolerance absorbs float rounding between the parsed text and the stored value.
        assertEquals(shown, IbandDB.getInstance().getLastWeight().getWeight(), 0.01f);
    }
}
