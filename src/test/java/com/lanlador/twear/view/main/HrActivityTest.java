/*
 * Robolectric tests of the heart-rate history host, its day, week and month pages, and its
 * all-data list. Each test seeds readings through LitePal as watch-style JSON, opens the host with
 * HealthScreens and waits on the main looper until a chart holds data. It then reads chart
 * entries, labels or the intents the menu starts. setUp must initialise LitePal before any reading
 * is saved.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.home.ExplainActivity;
import com.lanlador.twear.view.home.SharePreviewActivity;
import com.lanlador.twear.view.home.hr.HrAllDataActivity;
import com.lanlador.twear.view.model.HrMonthFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HrActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        // Runs before each test, so the saves and the pages' queries go to the database of the
        // current test application.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Every reading gets heartLength and heartNum of 1, so only the day, time and rate differ
     * between tests; time is "HH:mm:ss" and is joined to the day with one space.
     */
    private static void heart(String day, String time, int rate) {
        HealthScreens.save(HeartModel.class, "{\"heartDate\":\"" + day + " " + time + "\",\"heartDay\":\"" + day
                + "\",\"heartLength\":1,\"heartNum\":1,\"heartRate\":" + rate + "}");
    }

    @Test
    public void dayPageShowsTheSavedReadingsAndStepsBack() {
        String today = TimeUtil.getCurrentDate();
        heart(today, "08:15:00", 70);
        heart(today, "08:45:00", 80);
        heart(TimeUtil.getDay(-1), "20:00:00", 95);

        HrActivity host = HealthScreens.open(HrActivity.class);
        Fragment day = host.pages().get(0);
        // The day page loads off the main thread, so its chart is read only after it holds
        // entries.
        HealthScreens.settle(() -> HealthScreens.hasData(day, R.id.line_chart), 3000);
        // Entry index follows the hour: the 08:15 reading of 70 and the 08:45 reading of 80 both
        // fall in hour 8, and the test expects 80 at entry 8 and on tv_data.
        assertEquals(80f, HealthScreens.chartValue(day, R.id.line_chart, 8), 0f);
        assertEquals("80", ((TextView) day.getView().findViewById(R.id.tv_data)).getText().toString());

        // One tap back moves the day page to yesterday, whose 20:00 reading of 95 is expected at
        // entry 20.
        HealthScreens.click(day, R.id.rl_left);
        HealthScreens.settle(() -> HealthScreens.chartValue(day, R.id.line_chart, 20) == 95f, 3000);
        assertEquals(95f, HealthScreens.chartValue(day, R.id.line_chart, 20), 0f);
    }

    @Test
    public void aReadingSavedWhileOpenIsShownOnItsNotice() {
        HrActivity host = HealthScreens.open(HrActivity.class);
        Fragment day = host.pages().get(0);
        // Waiting for the first load to finish means the 66 checked below can only come from the
        // reload that follows the post.
        HealthScreens.settle(() -> HealthScreens.hasData(day, R.id.line_chart), 3000);

        // The home tab saves a watch reading and posts 2802; the host turns it into the pages' reload.
        heart(TimeUtil.getCurrentDate(), "06:30:00", 66);
        EventBus.getDefault().post(new EventMessage(2802));
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 66f));
    }

    @Test
    public void aDatePickedInTheCalendarMovesEveryPage() {
        // 45 days back is always in an earlier month, so the day, week and month pages must all
        // move for the checks to pass.
        String picked = TimeUtil.getDay(-45);
        heart(picked, "10:00:00", 60);
        heart(picked, "10:30:00", 90);

        HrActivity host = HealthScreens.open(HrActivity.class);
        HealthScreens.pickDate(host, picked);

        // The week entry is the picked day's position in its week list; the month entry is the day
        // of month minus one, so a date ending in 07 gives entry 6.
        int weekday = TimeUtil.getWeekDates(picked).indexOf(picked);
        int dayOfMonth = Integer.parseInt(picked.substring(8)) - 1;
        // Week and month pages show the day's mean, (60 + 90) / 2 = 75, while the day page is
        // expected to hold 90 at hour 10.
        HealthScreens.settle(() -> HealthScreens.chartValue(host.pages().get(2), R.id.line_chart, dayOfMonth) == 75f, 3000);
        assertEquals(90f, HealthScreens.chartValue(host.pages().get(0), R.id.line_chart, 10), 0f);
        assertEquals(75f, HealthScreens.chartValue(host.pages().get(1), R.id.line_chart, weekday), 0f);
        assertEquals(75f, HealthScreens.chartValue(host.pages().get(2), R.id.line_chart, dayOfMonth), 0f);
    }

    @Test
    public void theMenuOpensAllDataExplainAndShare() {
        HrActivity host = HealthScreens.open(HrActivity.class);

        // Each menu call opens the tb_share popup again and returns the intent of the activity the
        // clicked item starts.
        assertEquals(HrAllDataActivity.class.getName(), HealthScreens.menu(host, R.id.rl_more_set_all_data).getComponent().getClassName());
        Intent explain = HealthScreens.menu(host, R.id.rl_more_set_explain);
        assertEquals(ExplainActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(3, explain.getIntExtra("code", 0));
        Intent share = HealthScreens.menu(host, R.id.rl_more_set_share);
        assertEquals(SharePreviewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("pageNum", 0));
        // path2 must name a non-empty file by the time the share screen is started.
        assertTrue(new File(share.getStringExtra("path2")).length() > 0);
    }

    /** Past 25000 readings the all-data list prunes the oldest ones, and the month they were in is no longer listed. */
    @Test
    public void theAllDataListLeavesOutThePrunedReadings() {
        // 25001 rows of 70: 5001 on a day in an older month and 20000 today, one row past the
        // limit.
        HealthScreens.saveOverTheListLimit(HeartModel.class);

        HrAllDataActivity list = Robolectric.buildActivity(HrAllDataActivity.class).setup().get();
        ExpandableListView months = list.findViewById(R.id.elv_hr_all_data);
        // Only the current month is expected as a group, so every row of the older month must be
        // pruned.
        assertEquals(1, months.getExpandableListAdapter().getGroupCount());
        assertEquals(TimeUtil.getCurrentDate().substring(0, 7), months.getExpandableListAdapter().getGroup(0));
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        // The latest 31-day month whose previous month is shorter, found by walking back from this
        // month.
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        HrMonthFragment page = HealthScreens.page(HealthScreens.open(HrActivity.class), HrMonthFragment.class);
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, true);
        // Only the start of the label is checked, so text after the day number may follow; day 31
        // shows the slider still has the long month's stops.
        assertTrue(selected.startsWith(HealthScreens.monthLabel(month) + ".31"));
    }
}
