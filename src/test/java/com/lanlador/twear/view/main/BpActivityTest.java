/*
 * Checks the blood-pressure history screen. A reading today and one 400 days back are saved
 * through bp. Then the day page, a date picked on the host, the year page and two menu entries are
 * checked in turn through HealthScreens.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.view.home.ExplainActivity;
import com.lanlador.twear.view.home.bp.BpAllDataActivity;
import com.lanlador.twear.view.model.BpDayFragment;
import com.lanlador.twear.view.model.BpYearFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BpActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the BpModel JSON with bpDate as day plus time and bpDay as the day alone, so both
     * fields keep the same date; hp and lp go in as bpHp and bpLp.
     */
    private static void bp(String day, String time, int hp, int lp) {
        HealthScreens.save(BpModel.class, "{\"bpDate\":\"" + day + " " + time + "\",\"bpDay\":\"" + day
                + "\",\"bpHp\":" + hp + ",\"bpLp\":" + lp + "}");
    }

    @Test
    public void pagesFollowThePickedDateAndTheMenuOpensTheList() {
        // 400 days back is always in an earlier calendar year, since no year has more than 366
        // days; picking it must change the year page as well as the day page.
        String picked = TimeUtil.getDay(-400);
        bp(TimeUtil.getCurrentDate(), "10:00:00", 120, 80);
        bp(picked, "09:00:00", 140, 95);

        BpActivity host = HealthScreens.open(BpActivity.class);
        BpDayFragment day = HealthScreens.page(host, BpDayFragment.class);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 120f));
        // The low value 80 of today's reading must also be in the day chart next to the high value
        // 120.
        assertTrue(HealthScreens.chartHolds(day, R.id.line_chart, 80f));

        HealthScreens.pickDate(host, picked);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 140f));
        assertTrue(HealthScreens.showsOnChart(HealthScreens.page(host, BpYearFragment.class), R.id.line_chart, 95f));

        assertEquals(BpAllDataActivity.class.getName(), HealthScreens.menu(host, R.id.rl_more_set_all_data).getComponent().getClassName());
        Intent explain = HealthScreens.menu(host, R.id.rl_more_set_explain);
        assertEquals(ExplainActivity.class.getName(), explain.getComponent().getClassName());
        // The explain screen must get code 6; with getIntExtra's 0 default, a missing extra fails
        // this check.
        assertEquals(6, explain.getIntExtra("code", 0));
    }
}
