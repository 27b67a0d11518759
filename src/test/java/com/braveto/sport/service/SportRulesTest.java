package com.braveto.sport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braveto.sport.bean.IRunServiceBinder;
import com.braveto.sport.step.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.braveto.sport")
public class SportRulesTest {

    /** Great-circle metres on the WGS-84 equatorial radius, kept to four decimals. */
    @Test
    public void distanceBetweenFixesIsTheHaversineInMetres() {
        assertEquals(111.3195, LocationUtils.calDistance(116.4, 39.9, 116.4, 39.901), 0.0001);
        assertEquals(0, LocationUtils.calDistance(116.4, 39.9, 116.4, 39.9), 0);
        // one degree of longitude shrinks with the latitude's cosine
        assertEquals(111319.4908 * Math.cos(Math.toRadians(60)), LocationUtils.calDistance(10, 60, 11, 60), 500);
    }

    @Test
    public void chinaIsTheMapsBox() {
        assertTrue(LocationUtils.isInArea(39.9, 116.4));      // Beijing
        assertTrue(LocationUtils.isInArea(22.3, 114.2));      // Hong Kong
        assertFalse(LocationUtils.isInArea(35.68, 139.69));   // Tokyo: east of the box
        assertFalse(LocationUtils.isInArea(1.35, 103.82));    // Singapore: south of it
        assertFalse(LocationUtils.isInArea(51.5, -0.12));     // London
    }

    /** Distances are cut to hundredths of a km: 1150 m is 1.15, 1239 m is 1.23. */
    @Test
    public void distancesAreCutToHundredths() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1.15", com.braveto.sport.utils.TimeUtil.miToKm(1150, app));
        assertEquals("1.23", com.braveto.sport.utils.TimeUtil.miToKm(1239, app));
    }

    /**
     * Treadmill: 0.75 m a step; pace is the elapsed seconds per km (and per 0.6214 mile);
     * calories are distance/10 x 60 x 1.036, cut to hundredths.
     */
    @Test
    public void treadmillDistancePaceAndCalorieFollowTheSteps() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        IRunServiceBinder binder = (IRunServiceBinder) Robolectric.buildService(PedometerNewService.class)
                .create().get().onBind(null);
        StepService.steps = 0;
        binder.startRecord(1002);
        ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
        StepService.steps = 1600;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1200, binder.getRunDistance(), 0);
        assertEquals("00:05:01", binder.getRunningTime()); // the clock starts a second back
        assertEquals("4:10", binder.getRunPace());        // 300 s / 1.2 km
        assertEquals("6:42", binder.getRunMilePace());    // 300 s / 0.74568 mi
        assertEquals(74.59f, binder.getCalorie(), 0.001f);
        binder.stop(false);
    }
}
