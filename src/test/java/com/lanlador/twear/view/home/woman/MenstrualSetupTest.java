/*
 * Drives the three menstrual setup screens in order on Robolectric, then checks what the last one
 * leaves behind: one stored cycle record that matches the saved preferences, all steps finishing,
 * and the calendar opening. Each step is built from the intent the step before it started, through
 * next, so the chain holds only if each Next click starts the following screen.
 */
package com.lanlador.twear.view.home.woman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.WomanModel;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.view.main.WomanCalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class MenstrualSetupTest {

    /**
     * Clicks the step's Next button and runs the posted main-looper work. It then returns the
     * intent the step started, which getNextStartedActivity gives as null when the click started
     * nothing.
     */
    private static Intent next(Activity step) {
        step.findViewById(R.id.tv_menstrual_setting_next).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(step).getNextStartedActivity();
    }

    /** The setup's last step stores the cycle, closes the earlier steps and opens the calendar. */
    @Test
    public void setupStoresTheCycleAndClosesItsSteps() {
        Context context = RuntimeEnvironment.getApplication();
        Activity lastDay = Robolectric.buildActivity(MenstrualLastDaySettingActivity.class).setup().get();
        Activity timeLength = Robolectric.buildActivity(MenstrualTimeLengthSettingActivity.class, next(lastDay)).setup().get();
        // each step shows its own picker only
        assertTrue(timeLength.findViewById(R.id.tp_menstrual_time_length).isShown());
        assertFalse(timeLength.findViewById(R.id.tp_menstrual_period_length).isShown());
        Activity periodLength = Robolectric.buildActivity(MenstrualPeriodLengthSettingActivity.class, next(timeLength)).setup().get();

        Intent calendar = next(periodLength);

        assertEquals(WomanCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertTrue(lastDay.isFinishing() && timeLength.isFinishing() && periodLength.isFinishing());
        List<WomanModel> cycle = IbandDB.getInstance().getWomanModelAll();
        assertEquals(1, cycle.size());
        // SPUtil.get is given a 0 default, so a preference that is missing reads as 0 and is
        // compared as 0 against the stored record.
        assertEquals(cycle.get(0).getMenstrualDay(), (int) SPUtil.get(context, "data_menstrual_day", 0));
        assertEquals(cycle.get(0).getMenstrualPeroid(), (int) SPUtil.get(context, "data_menstrual_peroid", 0));
        // Rules out a match where both sides are 0 or unset: the day count must be positive and
        // the period larger than it.
        assertTrue(cycle.get(0).getMenstrualDay() > 0 && cycle.get(0).getMenstrualPeroid() > cycle.get(0).getMenstrualDay());
    }
}
