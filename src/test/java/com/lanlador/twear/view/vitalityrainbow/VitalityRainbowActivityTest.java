/*
 * Seeds hourly StepModel rows for one day last month, then checks the figures the vitality-rainbow
 * week screen and the active-hours screen show after that day is picked in their calendar dialogs.
 * A second test opens each screen's popup menu from tb_share and checks which screen its item
 * starts. Step rows are written straight through Gson and save, so the screens read them as stored
 * data.
 */
package com.lanlador.twear.view.vitalityrainbow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.view.vitalityrainbow.custom.DateEntity;
import com.lanlador.twear.view.vitalityrainbow.heat.ExerciseHeatActivity;
import com.lanlador.twear.view.vitalityrainbow.heat.HeatAllDataActivity;
import com.lanlador.twear.view.vitalityrainbow.sporthours.SportHourAllDataActivity;
import com.lanlador.twear.view.vitalityrainbow.sporthours.SportHoursActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VitalityRainbowActivityTest {

    /**
     * Builds a StepModel from JSON so its fields are set without setters: stepDate "day H:00:00",
     * the day, steps, calories, stepType 1 and the hour, then saves it.
     */
    private static void hour(String day, int hour, int steps, int calories) {
        new Gson().fromJson("{\"stepDate\":\"" + day + " " + hour + ":00:00\",\"stepDay\":\"" + day + "\",\"stepNum\":"
                + steps + ",\"stepCalorie\":" + calories + ",\"stepType\":1,\"hour\":" + hour + "}", StepModel.class).save();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the calendar with its button, goes back a month and picks day. */
    private static void pick(Activity screen, int button, String day) {
        screen.findViewById(button).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        calendar.findViewById(R.id.front_month).performClick();
        GridView grid = calendar.findViewById(R.id.list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (day.equals(((DateEntity) grid.getAdapter().getItem(i)).date)) {
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A day's hour sections, picked in the calendar, show as that day's figures and its bar of the
     * week; the active-hours screen shows the same day's hours.
     */
    @Test
    public void aDaysStepsShowOnTheWeekAndOnTheActiveHoursScreen() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -1);
        // Day 15 exists in every month, so the date stays valid after stepping back one month;
        // Locale.ENGLISH keeps the digits in the formatted date ASCII.
        date.set(Calendar.DAY_OF_MONTH, 15);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.getTime());
        hour(day, 8, 900, 40);
        hour(day, 12, 1800, 60);

        VitalityRainbowActivity week = Robolectric.buildActivity(VitalityRainbowActivity.class).setup().get();
        pick(week, R.id.vr_ll_select_date, day);
        // 900 + 1800 = 2700 steps, and 40 + 60 = 100 calories on the line below.
        assertEquals("2700", text(week, R.id.tv_vr_page_current_step_num));
        assertEquals("100", text(week, R.id.tv_vr_page_current_heat));
        // 90 steps a minute
        assertEquals("30", text(week, R.id.tv_vr_page_current_exercise));
        // Two hours with steps, 8:00 and 12:00, give 2 active hours.
        assertEquals("2", text(week, R.id.tv_vr_page_current_sport));
        // weeks start on Monday
        int weekday = (date.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        BarChart calories = week.findViewById(R.id.bc_vitality_rainbow_calorie_bar_chart);
        // The bar for the picked day must carry the day's 100 calories, within 0.01.
        assertEquals(100f, calories.getData().getDataSetByIndex(0).getEntryForIndex(weekday).getY(), 0.01f);

        week.findViewById(R.id.ll_sport_time_card).performClick();
        // The started intent is reused to build SportHoursActivity so it gets the same extras the
        // week screen sent.
        Intent open = shadowOf(week).getNextStartedActivity();
        assertEquals(SportHoursActivity.class.getName(), open.getComponent().getClassName());
        SportHoursActivity hours = Robolectric.buildActivity(SportHoursActivity.class, open).setup().get();
        // its pages are built a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // On the active-hours screen the calendar opens from tb_about.
        pick(hours, R.id.tb_about, day);
        assertEquals("2", text(hours, R.id.tv_current_day_sport_hours_total));
        // the day page shows its target progress, not the longer periods' total and average
        View dayTotal = hours.findViewById(R.id.tv_current_day_sport_hours_total);
        assertTrue(dayTotal.isShown());
        // The total and average label sits in the grandparent of the day-total view; it must be
        // hidden on the day page.
        assertFalse(((View) dayTotal.getParent().getParent()).findViewById(R.id.sh_tv_label_left).isShown());
    }

    /** Opens the screen's menu (tb_share), taps item and returns the screen it starts. */
    private static String menu(Class<? extends Activity> type, int item) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        screen.findViewById(R.id.tb_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is a popup window, not a dialog, so the item is found in the latest popup's
        // content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** The menus open the target settings and the calorie and active-hours lists. */
    @Test
    public void menusOpenTheTargetsAndTheAllDataLists() {
        assertEquals(VitalityRainbowTargetActivity.class.getName(),
                menu(VitalityRainbowActivity.class, R.id.ll_vitality_rainbow_target_set));
        assertEquals(HeatAllDataActivity.class.getName(),
                menu(ExerciseHeatActivity.class, R.id.ll_vitality_rainbow_all_data));
        assertEquals(SportHourAllDataActivity.class.getName(),
                menu(SportHoursActivity.class, R.id.ll_vitality_rainbow_all_data));
    }
}
