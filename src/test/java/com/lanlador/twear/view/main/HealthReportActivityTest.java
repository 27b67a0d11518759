/*
 * Checks the day, week and month pages of the health report screen, built from heart, step and
 * sleep records saved into LitePal. HealthScreens.start returns the activity controller. Each test
 * first waits for the fragment manager to hold fragments, then picks its page and waits for the
 * value it checks. The sleep helper writes sleep spans, and deepBars counts the entries in the
 * third data set of the sleep bar chart.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthReportActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDayReportShowsTheDaysStepsAndHeartRates() {
        String today = TimeUtil.getCurrentDate();
        for (int rate : new int[]{70, 80, 90}) {
            // The hour is "1" followed by rate / 10, so 70, 80 and 90 are saved today at 17:00,
            // 18:00 and 19:00.
            HealthScreens.save(HeartModel.class, "{\"heartDate\":\"" + today + " 1" + rate / 10 + ":00:00\",\"heartDay\":\""
                    + today + "\",\"heartRate\":" + rate + "}");
        }
        HealthScreens.save(StepModel.class, "{\"stepDate\":\"" + today + " 07:00:00\",\"stepDay\":\"" + today
                + "\",\"stepNum\":1500,\"stepType\":1,\"hour\":7}");

        HealthReportActivity host = HealthScreens.start(HealthReportActivity.class).get();
        HealthScreens.settle(() -> !host.getSupportFragmentManager().getFragments().isEmpty(), 1200);
        HealthReportDayFragment day = HealthScreens.page(host, HealthReportDayFragment.class);
        HealthScreens.settle(() -> "80".equals(HealthScreens.text(day, R.id.tv_hr_average)), 3000);
        // (70 + 80 + 90) / 3 = 80 is the average, 90 the maximum and 70 the minimum.
        assertEquals("80", HealthScreens.text(day, R.id.tv_hr_average));
        assertEquals("90", HealthScreens.text(day, R.id.tv_hr_max));
        assertEquals("70", HealthScreens.text(day, R.id.tv_hr_min));
        assertEquals("1500", HealthScreens.text(day, R.id.tv_step));
    }

    /**
     * Writes one SleepModel running from start to end on the given day, with the given type, deep
     * and light values, and awake always 0.
     */
    private static void sleep(String day, String start, String end, int type, int deep, int light) {
        HealthScreens.save(SleepModel.class, "{\"sleepDay\":\"" + day + "\",\"startTime\":\"" + day + " " + start
                + "\",\"endTime\":\"" + day + " " + end + "\",\"dataType\":" + type + ",\"deep\":" + deep
                + ",\"light\":" + light + ",\"awake\":0}");
    }

    private static int deepBars(HealthReportDayFragment day) {
        BarChart chart = day.getView().findViewById(R.id.bar_chart_sleep);
        // Returns 0 while the chart has no data or fewer than three data sets, so it can be polled
        // before the chart is drawn without failing. Otherwise it returns the entry count of the
        // set at index 2.
        return chart.getData() == null || chart.getData().getDataSetCount() < 3 ? 0
                : chart.getData().getDataSetByIndex(2).getEntryCount();
    }

    @Test
    public void theNightIsDrawnOnceAfterTheScreenResumes() {
        String today = TimeUtil.getCurrentDate();
        // A deep span from 01:00 to 03:00 with deep 120, then a light span from 03:00 to 06:00
        // with light 180; the deep set must end up with 120 entries.
        sleep(today, "01:00", "03:00", 1, 120, 0);
        sleep(today, "03:00", "06:00", 2, 0, 180);

        ActivityController<HealthReportActivity> controller = HealthScreens.start(HealthReportActivity.class);
        HealthReportActivity host = controller.get();
        HealthScreens.settle(() -> !host.getSupportFragmentManager().getFragments().isEmpty(), 1200);
        HealthScreens.settle(() -> deepBars(HealthScreens.page(host, HealthReportDayFragment.class)) > 0, 3000);
        assertEquals(120, deepBars(HealthScreens.page(host, HealthReportDayFragment.class)));

        // each resume sets the pager's adapter again, which builds the pages' views anew
        controller.pause().resume();
        HealthScreens.idle(1200);
        HealthScreens.settle(() -> deepBars(HealthScreens.page(host, HealthReportDayFragment.class)) > 0, 3000);
        // An extra 500 of idling after the bars appear gives any second draw time to run before
        // the count is checked.
        HealthScreens.idle(500);
        assertEquals(120, deepBars(HealthScreens.page(host, HealthReportDayFragment.class)));
    }

    @Test
    public void theWeekShowsTheShareOfDeepSleepOfItsNights() {
        List<String> week = TimeUtil.getWeekToDay(0);
        // Only the first two nights of the week get records, each with 120 deep and 180 light.
        for (String night : week.subList(0, 2)) {
            sleep(night, "01:00", "03:00", 1, 120, 0);
            sleep(night, "03:00", "06:00", 2, 0, 180);
        }

        HealthReportActivity host = HealthScreens.start(HealthReportActivity.class).get();
        HealthScreens.settle(() -> !host.getSupportFragmentManager().getFragments().isEmpty(), 1200);
        HealthReportWeekFragment page = HealthScreens.page(host, HealthReportWeekFragment.class);
        HealthScreens.settle(() -> "05".equals(HealthScreens.text(page, R.id.tv_total_hour)), 3000);
        // Each night spans 01:00 to 06:00, five hours, shown as "05". Deep is 120 / (120 + 180) =
        // 40% and light is 180 / 300 = 60%.
        assertEquals("05", HealthScreens.text(page, R.id.tv_total_hour));
        assertEquals("40", HealthScreens.text(page, R.id.tv_sleep_deep_percent));
        assertEquals("60", HealthScreens.text(page, R.id.tv_sleep_light_percent));
    }

    @Test
    public void theMonthShowsTheShareOfDeepSleepOfItsNights() {
        // The first two entries of getMonthDates for today get the same pair of spans as in the
        // week test, so the expected figures are the same: "05", 40 and 60.
        for (String night : TimeUtil.getMonthDates(TimeUtil.getCurrentDate()).subList(0, 2)) {
            sleep(night, "01:00", "03:00", 1, 120, 0);
            sleep(night, "03:00", "06:00", 2, 0, 180);
        }

        HealthReportActivity host = HealthScreens.start(HealthReportActivity.class).get();
        HealthScreens.settle(() -> !host.getSupportFragmentManager().getFragments().isEmpty(), 1200);
        HealthReportMonthFragment page = HealthScreens.page(host, HealthReportMonthFragment.class);
        HealthScreens.settle(() -> "05".equals(HealthScreens.text(page, R.id.tv_total_hour)), 3000);
        assertEquals("05", HealthScreens.text(page, R.id.tv_total_hour));
        assertEquals("40", HealthScreens.text(page, R.id.tv_sleep_deep_percent));
        assertEquals("60", HealthScreens.text(page, R.id.tv_sleep_light_percent));
    }
}
