/*
 * Robolectric tests for the stress screen check three things: records saved through HealthScreens
 * before the activity opens must show on its day and week charts, and its month slider must keep
 * the dates of the month it shows. setUp initializes LitePal on the test application before each
 * test, so HealthScreens.save has a database to write to. tearDown leaves the cleanup to
 * HealthScreens.close.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.PressureModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PressureActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndWeekPagesShowTheSavedStress() {
        String today = TimeUtil.getCurrentDate();
        // Both records fall on today, at hours 11 and 15: 60 is the higher reading, and 40 and 60
        // average to 50.
        HealthScreens.save(PressureModel.class, "{\"pressureDate\":\"" + today + " 10:00:00\",\"pressureDay\":\"" + today + "\",\"pressure\":40,\"hour\":11}");
        HealthScreens.save(PressureModel.class, "{\"pressureDate\":\"" + today + " 14:00:00\",\"pressureDay\":\"" + today + "\",\"pressure\":60,\"hour\":15}");

        PressureActivity host = HealthScreens.open(PressureActivity.class);
        // Page 0 is the day line chart, which must carry the 60 reading.
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 60f));
        // Page 1 is the week bar chart, and its 50 is the mean of today's two readings: (40 + 60)
        // / 2.
        assertTrue(HealthScreens.showsOnChart(host.pages().get(1), R.id.bar_chart, 50f));
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        PressureMonthFragment page = HealthScreens.page(HealthScreens.open(PressureActivity.class), PressureMonthFragment.class);
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, false);
        // On a 31-stop slider the end stop is day 31 of the long month, so the label must name
        // that month with .31 and no day of the shorter one.
        assertEquals(HealthScreens.monthLabel(month) + ".31", selected);
    }
}
