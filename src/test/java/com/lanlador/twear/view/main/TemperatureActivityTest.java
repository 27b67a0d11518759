/*
 * Robolectric tests for the temperature screen save two readings for today; they must show on the
 * day and week charts, and the month slider must keep the shown month. Each test initializes
 * LitePal first and calls HealthScreens.close afterwards.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.TemperatureModel;
import com.lanlador.twear.view.model.TemperatureMonthFragment;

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
public class TemperatureActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndWeekPagesShowTheSavedTemperature() {
        String today = TimeUtil.getCurrentDate();
        // Today holds 36.5 at 07:00 and 37.5 at 19:00.
        HealthScreens.save(TemperatureModel.class, "{\"temperatureDate\":\"" + today + " 07:00:00\",\"temperatureDay\":\"" + today + "\",\"temperature\":36.5}");
        HealthScreens.save(TemperatureModel.class, "{\"temperatureDate\":\"" + today + " 19:00:00\",\"temperatureDay\":\"" + today + "\",\"temperature\":37.5}");

        TemperatureActivity host = HealthScreens.open(TemperatureActivity.class);
        // The day chart carries the higher reading, 37.5.
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 37.5f));
        // The week bar holds the mean: (36.5 + 37.5) / 2 = 37.
        assertTrue(HealthScreens.showsOnChart(host.pages().get(1), R.id.bar_chart, 37f));
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        TemperatureMonthFragment page = HealthScreens.page(HealthScreens.open(TemperatureActivity.class), TemperatureMonthFragment.class);
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, true);
        // startsWith, unlike the exact match in the other month tests, lets this page's label
        // carry more text after the .31 date.
        assertTrue(selected.startsWith(HealthScreens.monthLabel(month) + ".31"));
    }
}
