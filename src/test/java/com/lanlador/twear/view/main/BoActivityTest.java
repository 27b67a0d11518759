/*
 * Checks the blood-oxygen history screen through the shared HealthScreens helpers: readings are
 * saved into LitePal, BoActivity is opened, and chart contents are read from its pages. setUp must
 * initialise LitePal before any save, and tearDown closes what HealthScreens opened so the next
 * test does not start with it.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.view.model.BoMonthFragment;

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
public class BoActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayPagesShowTheSavedOxygenAndStepBack() {
        String today = TimeUtil.getCurrentDate();
        String yesterday = TimeUtil.getDay(-1);
        HealthScreens.save(BoModel.class, "{\"boDate\":\"" + today + " 09:30:00\",\"boDay\":\"" + today + "\",\"boRate\":97}");
        // One reading today (97) and one yesterday (93) let the day page be checked before and
        // after stepping back a day.
        HealthScreens.save(BoModel.class, "{\"boDate\":\"" + yesterday + " 21:00:00\",\"boDay\":\"" + yesterday + "\",\"boRate\":93}");

        BoActivity host = HealthScreens.open(BoActivity.class);
        Fragment day = host.pages().get(0);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 97f));
        // rl_left moves the day page back one day, so its chart must now show yesterday's 93.
        HealthScreens.click(day, R.id.rl_left);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 93f));
        // The year page holds each month's average.
        float month = today.substring(0, 7).equals(yesterday.substring(0, 7)) ? 95f : 97f;
        // When both days fall in one month, that month's point is (97 + 93) / 2 = 95. When today
        // is the first of a month, yesterday belongs to the month before, and the current month's
        // point is 97 alone.
        assertTrue(HealthScreens.showsOnChart(host.pages().get(3), R.id.line_chart, month));
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        BoMonthFragment page = HealthScreens.page(HealthScreens.open(BoActivity.class), BoMonthFragment.class);
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, true);
        assertTrue(selected.startsWith(HealthScreens.monthLabel(month) + ".31"));
    }
}
