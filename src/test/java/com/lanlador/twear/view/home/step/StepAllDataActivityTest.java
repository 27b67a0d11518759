/*
 * Checks that the step history list groups days by month and that a day opens its hourly rows.
 * Records are saved straight into LitePal. The list screen is then built and a day row clicked,
 * and the detail screen is built from the resulting intent.
 */
package com.lanlador.twear.view.home.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepAllDataActivityTest {

    @Before
    public void setUp() {
        // A plain Application is configured, so LitePal is set up here before any record is saved.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a StepModel from a JSON string with Gson and saves it. The hour is not zero-padded,
     * so hour 7 gives 7:00:00.
     */
    private static void step(String day, int type, int hour, int steps) {
        new Gson().fromJson("{\"stepDate\":\"" + day + " " + hour + ":00:00\",\"stepDay\":\"" + day + "\",\"stepNum\":"
                + steps + ",\"stepType\":" + type + ",\"hour\":" + hour + "}", StepModel.class).save();
    }

    @Test
    public void daysAreListedByMonthAndADayOpensItsHours() {
        String today = TimeUtil.getCurrentDate();
        // A date 60 days back always lies in another month, which gives the list a second group.
        String older = TimeUtil.getDay(-60);
        step(today, 0, 0, 4000);
        step(older, 0, 0, 9000);
        // Only these two type 1 rows, at hours 7 and 9, are expected on the day screen.
        step(today, 1, 7, 1500);
        step(today, 1, 9, 2500);

        StepAllDataActivity list = Robolectric.buildActivity(StepAllDataActivity.class).setup().get();
        ExpandableListView elv = list.findViewById(R.id.elv_step);
        assertEquals(2, elv.getExpandableListAdapter().getGroupCount());
        elv.expandGroup(0);
        // Flat position 0 is the expanded group's header, so position 1 is the group's first day,
        // which must be today.
        elv.performItemClick(null, 1, 0);
        Intent day = shadowOf(list).getNextStartedActivity();
        assertEquals(today, day.getStringExtra("date"));

        StepChildDataActivity hours = Robolectric.buildActivity(StepChildDataActivity.class, day).setup().get();
        ListView rows = hours.findViewById(R.id.lv_step_child_data);
        assertEquals(2, rows.getAdapter().getCount());
    }
}
