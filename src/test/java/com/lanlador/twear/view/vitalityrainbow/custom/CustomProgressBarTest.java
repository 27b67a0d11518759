/*
 * Checks that CustomProgressBar.percent gives progress over target as a fraction (7500 of 10000 is
 * 0.75), capped at 1 once the target is passed, and 0 when the target is 0.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CustomProgressBarTest {

    @Test
    public void shareOfTargetIsCappedAndNeedsATarget() {
        assertEquals(0.75f, CustomProgressBar.percent(7500, 10000), 1e-6f);
        assertEquals(1f, CustomProgressBar.percent(12000, 10000), 0f);
        assertEquals(0f, CustomProgressBar.percent(30, 0), 0f);
    }
}
