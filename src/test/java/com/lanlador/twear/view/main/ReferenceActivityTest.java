/*
 * A Robolectric test opens the reference screen with a type extra of 4 and checks which sections
 * it shows.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferenceActivityTest {

    /** The sleep reference (as the sleep screen opens it) shows its section without the step records. */
    @Test
    public void sleepReferenceLeavesOutTheStepRecords() {
        Intent intent = new Intent(IbandApplication.getIntance(), ReferenceActivity.class).putExtra("type", 4);
        ReferenceActivity activity = Robolectric.buildActivity(ReferenceActivity.class, intent).setup().get();
        // isShown also needs every parent to be visible, so the sleep section must be on screen
        // and the cumulative-steps row, or one of its parents, must not be.
        assertTrue(activity.findViewById(R.id.ll_sleep).isShown());
        assertFalse(activity.findViewById(R.id.ri_cumulative_steps).isShown());
    }
}
