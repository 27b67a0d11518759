/*
 * Robolectric tests for the step screens save hourly step records for today. These must drive the
 * day chart, the steps left to the target, the 7-day row, the week total and the comparison
 * percentage. A target saved on the target screen, or announced by event, must replace the
 * default, and a zero target must give no negative times. The month slider must keep the shown
 * month. Records go through HealthScreens into the LitePal database set up before each test, and
 * HealthScreens.close runs after each test.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.home.step.StepTargetValueActivity;
import com.lanlador.twear.view.model.StepDayFragment;
import com.lanlador.twear.view.model.StepMonthFragment;
import com.lanlador.twear.view.model.StepWeekFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves one record with stepType 1 and stepNum steps at hour on day. The hour is not
     * zero-padded, so 7 gives a time of 7:00:00.
     */
    private static void hour(String day, int hour, int steps) {
        HealthScreens.save(StepModel.class, "{\"stepDate\":\"" + day + " " + hour + ":00:00\",\"stepDay\":\"" + day
                + "\",\"stepNum\":" + steps + ",\"stepType\":1,\"hour\":" + hour + "}");
    }

    @Test
    public void theDayShowsItsHoursAndTheTargetLeftAndTheWeekItsTotal() {
        String today = TimeUtil.getCurrentDate();
        // Today holds 1500 steps at 7 and 2500 at 9, 4000 in all.
        hour(today, 7, 1500);
        hour(today, 9, 2500);

        StepActivity host = HealthScreens.open(StepActivity.class);
        StepDayFragment day = HealthScreens.page(host, StepDayFragment.class);
        // The line chart's highest hour is 2500.
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 2500f));
        // The default target is 10000 steps: 6000 are left.
        assertTrue(HealthScreens.text(day, R.id.tv_step_target_prompt).contains("6000"));
        // The 7-day row reads from the oldest day to today.
        ViewGroup row = (ViewGroup) day.getView().findViewById(R.id.step_chart_sun).getParent().getParent();
        // The name is written out in full because the sdk TimeUtil is imported under the same
        // simple name; the expected labels come from the applib class.
        List<String> week = com.lanlador.applib.utils.TimeUtil.getRecentWeek();
        for (int i = 0; i < 7; i++) {
            // The second child of each day cell is its label text.
            assertEquals(week.get(i), ((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // The week bar holds today's total, 1500 + 2500.
        assertTrue(HealthScreens.showsOnChart(HealthScreens.page(host, StepWeekFragment.class), R.id.bar_chart, 4000f));

        HealthScreens.click(day, R.id.tv_go_on_foot);
        // Queued work is let run so that the tap on go-on-foot can finish the host before the
        // check.
        HealthScreens.idle(100);
        assertTrue(host.isFinishing());
    }

    @Test
    public void aTargetSavedOnTheTargetScreenIsWhatTheDayCountsAgainst() {
        String today = TimeUtil.getCurrentDate();
        hour(today, 8, 4000);
        // start returns the controller so that the host can be paused and resumed later; the pager
        // gets its adapter only after a delay, so the test waits for it.
        ActivityController<StepActivity> controller = HealthScreens.start(StepActivity.class);
        StepActivity host = controller.get();
        ViewPager pager = host.findViewById(R.id.viewPager);
        HealthScreens.settle(() -> pager.getAdapter() != null, 1200);
        StepDayFragment day = HealthScreens.page(host, StepDayFragment.class);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 4000f));

        HealthScreens.click(day, R.id.ll_step_target_update_value);
        Intent target = shadowOf(host).getNextStartedActivity();
        assertEquals(StepTargetValueActivity.class.getName(), target.getComponent().getClassName());
        StepTargetValueActivity screen = Robolectric.buildActivity(StepTargetValueActivity.class, target).setup().get();
        ((SeekBar) screen.findViewById(R.id.step_target_seek_bar)).setProgress(5);
        screen.findViewById(R.id.update_target_step_save).performClick();
        HealthScreens.idle(10);

        // Pause and resume are what bring the saved target onto the day page here: 5000 minus the
        // 4000 walked leaves 1000.
        controller.pause().resume();
        assertEquals("5000", HealthScreens.text(day, R.id.tv_step_target));
        assertTrue(HealthScreens.text(day, R.id.tv_step_target_prompt).contains("1000"));
    }

    /** The goal-changed event (7120) comes on a background thread; the day's target row follows the new goal. */
    @Test
    public void aGoalChangedEventUpdatesTheDaysTargetRow() {
        hour(TimeUtil.getCurrentDate(), 8, 4000);
        StepDayFragment day = HealthScreens.page(HealthScreens.open(StepActivity.class), StepDayFragment.class);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 4000f));

        // The new goal goes into the preference before the event is posted, since the event
        // carries only its code.
        SPUtil.put(RuntimeEnvironment.getApplication(), "data_setting_target_step", 5000);
        EventBus.getDefault().post(new EventMessage(7120));
        // The wait covers the event being handled off the main thread before the row redraws.
        HealthScreens.settle(() -> HealthScreens.text(day, R.id.tv_step_target_prompt).contains("1000"), 3000);
        assertEquals("5000", HealthScreens.text(day, R.id.tv_step_target));
        assertTrue(HealthScreens.text(day, R.id.tv_step_target_prompt).contains("1000"));
    }

    /** A week of 9000 steps beats 85 percent of others: the 8000-9999 band runs 80-89, never past 100. */
    @Test
    public void aWeekOf9000StepsComparesAs85Percent() {
        // Only today has steps, so the week's comparison rests on this single 9000 record.
        hour(TimeUtil.getCurrentDate(), 9, 9000);

        StepActivity host = HealthScreens.open(StepActivity.class);
        StepWeekFragment week = HealthScreens.page(host, StepWeekFragment.class);
        // The test waits until the title holds a percent sign, that is, until the comparison has
        // been filled in.
        HealthScreens.settle(() -> HealthScreens.text(week, R.id.step_compare_title).contains("%"), 3000);
        assertTrue(HealthScreens.text(week, R.id.step_compare_title).contains("85%"));
    }

    /** Dragged down to a target of zero, the target screen estimates zero minutes for each way, none negative. */
    @Test
    public void aZeroTargetEstimatesNoNegativeMinutes() {
        StepTargetValueActivity screen = Robolectric.buildActivity(StepTargetValueActivity.class).setup().get();
        ((SeekBar) screen.findViewById(R.id.step_target_seek_bar)).setProgress(0);
        // The expected text is the digit 0 followed straight by the app's minute unit string, with
        // no space between.
        String zero = "0" + screen.getString(R.string.unit_min);
        // The walking, running and cycling times are each checked.
        for (int id : new int[]{R.id.tv_step_target_walk_time, R.id.tv_step_target_run_time, R.id.tv_step_target_bike_time}) {
            assertEquals(zero, ((TextView) screen.findViewById(id)).getText().toString());
        }
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        StepMonthFragment page = HealthScreens.page(HealthScreens.open(StepActivity.class), StepMonthFragment.class);
        // true is passed here, as in the temperature test, and the label at the slider's end must
        // still be day 31 of the long month.
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, true);
        assertEquals(HealthScreens.monthLabel(month) + ".31", selected);
    }
}
