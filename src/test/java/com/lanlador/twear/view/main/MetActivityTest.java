/*
 * Robolectric tests of the MET history host. They check that one saved reading shows on the week
 * and month bar charts and the week label, that the menu opens the all-data list, and that the
 * month slider stays on the shown month while a shorter one loads. LitePal is initialised before
 * each test.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.MetModel;
import com.lanlador.twear.view.home.met.MetAllDataActivity;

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
public class MetActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void weekAndMonthPagesShowTheSavedMet() {
        String today = TimeUtil.getCurrentDate();
        // One reading of 300 late today, so both charts and tv_left_result are expected to show
        // 300.
        HealthScreens.save(MetModel.class, "{\"metDate\":\"" + today + " 23:00:00\",\"metDay\":\"" + today + "\",\"met\":300}");

        MetActivity host = HealthScreens.open(MetActivity.class);
        MetWeekFragment week = HealthScreens.page(host, MetWeekFragment.class);
        assertTrue(HealthScreens.showsOnChart(week, R.id.bar_chart, 300f));
        assertEquals("300", HealthScreens.text(week, R.id.tv_left_result));
        // Pages are found by type, not by their index in the pager.
        assertTrue(HealthScreens.showsOnChart(HealthScreens.page(host, MetMonthFragment.class), R.id.bar_chart, 300f));
        assertEquals(MetAllDataActivity.class.getName(), HealthScreens.menu(host, R.id.rl_more_set_all_data).getComponent().getClassName());
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        MetMonthFragment page = HealthScreens.page(HealthScreens.open(MetActivity.class), MetMonthFragment.class);
        // false leaves the slider where the page put it before the drag to the end; here the whole
        // label must equal the month and day 31.
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, false);
        assertEquals(HealthScreens.monthLabel(month) + ".31", selected);
    }
}
