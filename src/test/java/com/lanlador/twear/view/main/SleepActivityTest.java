/*
 * Robolectric tests for the sleep screen start from segments saved for today, which must give the
 * day page's total and deep share. Tapping the deep share must open its explanation with that
 * ratio, and the share menu must start the share preview. The month slider must keep the shown
 * month's dates. Each test gets LitePal set up in setUp and HealthScreens.close in tearDown.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.view.home.SharePreviewActivity;
import com.lanlador.twear.view.home.sleep.SleepRatioExplainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves one segment for day whose start and end both lie on that day, with minute counts in
     * deep, light and awake; type goes into dataType unchanged.
     */
    private static void sleep(String day, String start, String end, int type, int deep, int light, int awake) {
        HealthScreens.save(SleepModel.class, "{\"sleepDay\":\"" + day + "\",\"startTime\":\"" + day + " " + start
                + "\",\"endTime\":\"" + day + " " + end + "\",\"dataType\":" + type + ",\"deep\":" + deep
                + ",\"light\":" + light + ",\"awake\":" + awake + "}");
    }

    @Test
    public void theNightShowsItsTotalAndItsDeepShareOpensTheExplanation() {
        String today = TimeUtil.getCurrentDate();
        // The three segments hold 120 deep minutes, 180 light and 30 awake, 330 in all.
        sleep(today, "01:00", "03:00", 1, 120, 0, 0);
        sleep(today, "03:00", "06:00", 2, 0, 180, 0);
        sleep(today, "06:00", "06:30", 0, 0, 0, 30);

        SleepActivity host = HealthScreens.open(SleepActivity.class);
        Fragment day = HealthScreens.page(host, SleepDayFragment.class);
        // The day page fills its values after it opens, so the test waits, with 3000 as the limit
        // it passes, until the hours read 05.
        HealthScreens.settle(() -> "05".equals(HealthScreens.text(day, R.id.tv_total_hour)), 3000);
        // The total is 300 minutes, deep plus light, and leaves the awake time out: 5 hours 0
        // minutes.
        assertEquals("05", HealthScreens.text(day, R.id.tv_total_hour));
        assertEquals("00", HealthScreens.text(day, R.id.tv_total_minute));
        // The deep share does count awake time: 120 / 330 is 36.4 percent, shown as 36, where 120
        // / 300 would give 40.
        assertEquals("36", HealthScreens.text(day, R.id.tv_sleep_deep));

        HealthScreens.click(day, R.id.tv_sleep_deep);
        Intent explain = shadowOf(host).getNextStartedActivity();
        assertEquals(SleepRatioExplainActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(2, explain.getIntExtra("pageCode", 0));
        // The ratio extra carries the same 36 that the page shows.
        assertEquals(36, explain.getIntExtra("ratio", 0));
        SleepRatioExplainActivity page = Robolectric.buildActivity(SleepRatioExplainActivity.class, explain).setup().get();
        // The explanation page opened this way must show its ratio value and hide the hour field.
        assertTrue(page.findViewById(R.id.tv_sleep_ratio_explain_ratio_value).isShown());
        assertFalse(page.findViewById(R.id.sleep_ratio_explain_time_hour).isShown());

        // HealthScreens.menu returns the intent that the share item started, and that intent must
        // carry pageNum 8.
        Intent share = HealthScreens.menu(host, R.id.rl_more_set_share);
        assertEquals(SharePreviewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(8, share.getIntExtra("pageNum", 0));
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        SleepMonthFragment page = HealthScreens.page(HealthScreens.open(SleepActivity.class), SleepMonthFragment.class);
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, false);
        // false is passed here as in the stress test; the label picked at the slider's end must
        // still be day 31 of the long month.
        assertEquals(HealthScreens.monthLabel(month) + ".31", selected);
    }
}
