/*
 * Checks the values the health history pages derive from saved records: the heart-rate comparison
 * and week span, the blood-sugar status, the step share of the target, and the temperature unit.
 * Each test saves LitePal records and settings, opens the host activity through HealthScreens and
 * reads a page's views. Each settle call gets the same condition as the assert after it, with a
 * 3000 limit, so the page has time to fill in.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BloodSugarModel;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.TemperatureModel;
import com.lanlador.twear.view.model.BloodSugarDayFragment;
import com.lanlador.twear.view.model.HrDayFragment;
import com.lanlador.twear.view.model.HrWeekFragment;
import com.lanlador.twear.view.model.StepDayFragment;
import com.lanlador.twear.view.model.TemperatureDayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The rules the history pages apply to what they show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthPageRulesTest {

    /**
     * Both are set in setUp: the application context, used for strings and SPUtil, and today's
     * date as TimeUtil formats it.
     */
    private Context context;
    private String today;

    @After
    public void tearDown() {
        // Closes what HealthScreens opened, so screens from one test do not carry into the next.
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // LitePal must be initialised with this context before any HealthScreens.save in the
        // tests.
        LitePal.initialize(context);
        today = TimeUtil.getCurrentDate();
    }

    @Test
    public void anAverageRateOf85ComparesAs77PercentAndTheWeekSpansMondayToSunday() {
        // Two readings, 80 and 90, give an average of (80 + 90) / 2 = 85, the rate the 77% check
        // rests on.
        HealthScreens.save(HeartModel.class, "{\"heartDate\":\"" + today + " 08:10:00\",\"heartDay\":\"" + today + "\",\"heartRate\":80}");
        HealthScreens.save(HeartModel.class, "{\"heartDate\":\"" + today + " 08:50:00\",\"heartDay\":\"" + today + "\",\"heartRate\":90}");

        HrActivity host = HealthScreens.open(HrActivity.class);
        HrDayFragment day = HealthScreens.page(host, HrDayFragment.class);
        // The first settle only waits for a percent sign to appear in the title; the 77% value is
        // checked after it.
        HealthScreens.settle(() -> HealthScreens.text(day, R.id.step_compare_title).contains("%"), 3000);
        assertTrue(HealthScreens.text(day, R.id.step_compare_title).contains("77%"));
        List<String> week = TimeUtil.getWeekToDay(0);
        HrWeekFragment weekPage = HealthScreens.page(host, HrWeekFragment.class);
        // The expected span is the first and seventh days of getWeekToDay(0), with each '-' inside
        // a day turned into '.', joined by a single '-'.
        String span = week.get(0).replace('-', '.') + "-" + week.get(6).replace('-', '.');
        HealthScreens.settle(() -> span.equals(HealthScreens.text(weekPage, R.id.tv_time)), 3000);
        assertEquals(span, HealthScreens.text(weekPage, R.id.tv_time));
    }

    @Test
    public void bloodSugarAbove10IsHighAndBelow4point4IsLow() {
        String yesterday = TimeUtil.getDay(-1);
        // Today's 12.0 is above 10 and yesterday's 4.0 is below 4.4, so the day page must read
        // high first and low once it steps back.
        HealthScreens.save(BloodSugarModel.class, "{\"bloodSugarDate\":\"" + today + " 08:00:00\",\"bloodSugarDay\":\"" + today + "\",\"bloodSugar\":12.0}");
        HealthScreens.save(BloodSugarModel.class, "{\"bloodSugarDate\":\"" + yesterday + " 08:00:00\",\"bloodSugarDay\":\"" + yesterday + "\",\"bloodSugar\":4.0}");

        BloodSugarActivity host = HealthScreens.open(BloodSugarActivity.class);
        BloodSugarDayFragment day = HealthScreens.page(host, BloodSugarDayFragment.class);
        String high = context.getString(R.string.blood_sugar_high);
        HealthScreens.settle(() -> high.equals(HealthScreens.text(day, R.id.tv_status)), 3000);
        assertEquals(high, HealthScreens.text(day, R.id.tv_status));
        // rl_left moves the day page to yesterday, whose only reading is 4.0.
        HealthScreens.click(day, R.id.rl_left);
        String low = context.getString(R.string.blood_sugar_low);
        HealthScreens.settle(() -> low.equals(HealthScreens.text(day, R.id.tv_status)), 3000);
        assertEquals(low, HealthScreens.text(day, R.id.tv_status));
    }

    @Test
    public void todaysStepsShowAsATruncatedShareOfTheTarget() {
        // With a 10000 target, 4321 steps is 43.21%, which must show as "43%".
        SPUtil.put(context, "data_setting_target_step", 10000);
        HealthScreens.save(StepModel.class, "{\"stepDate\":\"" + today + " 10:00:00\",\"stepDay\":\"" + today
                + "\",\"stepNum\":4321,\"stepType\":1,\"hour\":10}");

        StepActivity host = HealthScreens.open(StepActivity.class);
        StepDayFragment day = HealthScreens.page(host, StepDayFragment.class);
        HealthScreens.settle(() -> "43%".equals(HealthScreens.text(day, R.id.tv_finish_percent)), 3000);
        assertEquals("43%", HealthScreens.text(day, R.id.tv_finish_percent));
    }

    @Test
    public void temperaturesShowInFahrenheitWhenThatUnitIsSet() {
        // Setting the temperature unit to 1 must switch to Fahrenheit: 36.5 °C becomes 36.5 × 9/5
        // + 32 = 97.7 °F on the chart.
        SPUtil.put(context, "data_setting_unit_Temperature", 1);
        HealthScreens.save(TemperatureModel.class, "{\"temperatureDate\":\"" + today + " 07:00:00\",\"temperatureDay\":\"" + today + "\",\"temperature\":36.5}");

        TemperatureActivity host = HealthScreens.open(TemperatureActivity.class);
        TemperatureDayFragment day = HealthScreens.page(host, TemperatureDayFragment.class);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 97.7f));
        assertEquals("°F", HealthScreens.text(day, R.id.tv_unit));
    }
}
