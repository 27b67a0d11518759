/*
 * Robolectric tests of the all-day heart-rate host: its day and month charts, its all-data list,
 * pruning past the row limit, and the month slider dragged while a shorter month loads. Each test
 * seeds HeartAllDayModel rows with HealthScreens after setUp initialises LitePal.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.HeartAllDayModel;
import com.lanlador.twear.view.home.hrallday.HrAllDayDataActivity;
import com.lanlador.twear.view.model.HrAllMonthFragment;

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
public class HrAllDayActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndMonthPagesShowTheAllDayRate() {
        String today = TimeUtil.getCurrentDate();
        // Two rows today, 58 at 03:00 and 88 at 15:00, give both expected chart values below.
        HealthScreens.save(HeartAllDayModel.class, "{\"heartDate\":\"" + today + " 03:00:00\",\"heartDay\":\"" + today + "\",\"heartRate\":58}");
        HealthScreens.save(HeartAllDayModel.class, "{\"heartDate\":\"" + today + " 15:00:00\",\"heartDay\":\"" + today + "\",\"heartRate\":88}");

        HrAllDayActivity host = HealthScreens.open(HrAllDayActivity.class);
        // The day page, index 0, must hold 88; the month page, index 2, holds the day's mean, (58
        // + 88) / 2 = 73.
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 88f));
        assertTrue(HealthScreens.showsOnChart(host.pages().get(2), R.id.line_chart, 73f));

        Intent all = HealthScreens.menu(host, R.id.rl_more_set_all_data);
        // The list is built from the intent the menu returned, so whatever extras it carries reach
        // the list screen.
        HrAllDayDataActivity list = Robolectric.buildActivity(HrAllDayDataActivity.class, all).setup().get();
        ExpandableListView days = list.findViewById(R.id.elv_hr_all_day);
        // Both rows fall on today, so one group is expected.
        assertEquals(1, days.getExpandableListAdapter().getGroupCount());
    }

    /** Past 25000 rows the list prunes the oldest ones, and the month they were in is no longer listed. */
    @Test
    public void theAllDataListLeavesOutThePrunedRows() {
        // 5001 rows in an older month plus 20000 today: 25001 in all, one past the limit.
        HealthScreens.saveOverTheListLimit(HeartAllDayModel.class);

        HrAllDayDataActivity list = Robolectric.buildActivity(HrAllDayDataActivity.class).setup().get();
        ExpandableListView days = list.findViewById(R.id.elv_hr_all_day);
        assertEquals(1, days.getExpandableListAdapter().getGroupCount());
        // The single group is the current month, taken as the first seven characters of today's
        // date.
        assertEquals(TimeUtil.getCurrentDate().substring(0, 7), days.getExpandableListAdapter().getGroup(0));
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        HrAllMonthFragment page = HealthScreens.page(HealthScreens.open(HrAllDayActivity.class), HrAllMonthFragment.class);
        // true drags the slider to the start first, so the later drag to the end crosses the whole
        // slider.
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, true);
        assertTrue(selected.startsWith(HealthScreens.monthLabel(month) + ".31"));
    }
}
