/*
 * Robolectric tests drive the menstrual calendar screen through the SPUtil keys for the last
 * start, the period length and the cycle length, and through the per-month WomanModel records in
 * IbandDB. Each test writes those values before building WomanCalendarActivity, because the
 * activity reads them during setup. After a click, each test idles the main looper so that posted
 * work finishes before it checks the calendar's scheme strings or the stored month records. The
 * third test also reaches WomanActivity through the calendar's menu intent and saves a new period
 * length from there.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.haibin.calendarview.CalendarView;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.WomanModel;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.view.setting.WomanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class WomanCalendarActivityTest {

    /** Next month's periods are predicted every cycle length from the last start, for the period's length. */
    @Test
    public void nextMonthShowsPredictedPeriods() {
        Context context = RuntimeEnvironment.getApplication();
        // The last start is the 10th of the previous month, so with a 28-day cycle the predicted
        // periods fall inside next month, which the test scrolls to.
        LocalDate last = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        SPUtil.put(context, "data_menstrual_last", last.toString());
        SPUtil.put(context, "data_menstrual_day", 5);
        SPUtil.put(context, "data_menstrual_peroid", 28);
        // The month record is keyed by the first of its month, the same key the other tests look
        // up, and it repeats the stored preferences: start, 5-day period, 28-day cycle.
        new WomanModel(last.withDayOfMonth(1).toString(), last.toString(), 5, 28).save();
        WomanCalendarActivity activity = Robolectric.buildActivity(WomanCalendarActivity.class).setup().get();
        CalendarView calendar = activity.findViewById(R.id.calendarView);

        // The right arrow moves the calendar one month forward, and the loop below then checks
        // every day of that month.
        activity.findViewById(R.id.rl_right).performClick();
        ShadowLooper.idleMainLooper();
        LocalDate next = LocalDate.now().plusMonths(1);
        for (int day = 1; day <= next.lengthOfMonth(); day++) {
            LocalDate date = next.withDayOfMonth(day);
            // Scrolling to a date also selects it, so getSelectedCalendar returns that day
            // together with its scheme.
            calendar.scrollToCalendar(date.getYear(), date.getMonthValue(), day);
            String scheme = calendar.getSelectedCalendar().getScheme();
            // A day is in a predicted period when its distance from the last start, modulo 28, is
            // below 5. For example, 56 days gives 0 and 60 gives 4, both predicted, while 61 gives
            // 5, which is not.
            boolean predicted = ChronoUnit.DAYS.between(last, date) % 28 < 5;
            // The date string is the assertion message, so a failure names the day. Predicted days
            // must carry a scheme ending in "5", and all other days must not.
            assertEquals(date.toString(), predicted, scheme.endsWith("5"));
        }
    }

    /** "Period came" on today in a month with no record yet starts the period there. */
    @Test
    public void periodCameOnADayWithoutRecordStoresTheStart() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil.put(context, "data_menstrual_day", 5);
        SPUtil.put(context, "data_menstrual_peroid", 28);
        // No last start is stored here, so the current month has no record before the click.
        WomanCalendarActivity activity = Robolectric.buildActivity(WomanCalendarActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The "period came" control acts on today, the day that is selected when the screen opens.
        activity.findViewById(R.id.woman_menstruation_come_select).performClick();
        ShadowLooper.idleMainLooper();

        LocalDate today = LocalDate.now();
        // The new record is keyed by the first of today's month.
        WomanModel month = IbandDB.getInstance().getWomanMenstrualData(today.withDayOfMonth(1).toString());
        assertEquals(today.toString(), month.getMenstrualStartDay());
        assertEquals(5, month.getMenstrualDay());
        // Besides the month record, the click stores today as the new last start.
        assertEquals(today.toString(), SPUtil.get(context, "data_menstrual_last", ""));
    }

    /** With a last start stored, a new period length saved from the settings goes to that month's record. */
    @Test
    public void settingsSaveTheNewLengthToTheLastStartsMonth() {
        Context context = RuntimeEnvironment.getApplication();
        LocalDate last = LocalDate.now();
        SPUtil.put(context, "data_menstrual_last", last.toString());
        SPUtil.put(context, "data_menstrual_day", 5);
        SPUtil.put(context, "data_menstrual_peroid", 28);
        WomanCalendarActivity calendar = Robolectric.buildActivity(WomanCalendarActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The toolbar menu starts WomanActivity, and the shadow keeps the intent so the settings
        // screen can be built from it below.
        calendar.findViewById(R.id.tb_menu).performClick();
        ShadowLooper.idleMainLooper();
        WomanActivity settings = Robolectric.buildActivity(WomanActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.menu_day).performClick();
        // The latest dialog is the period-length picker that the menu_day row opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the lengths run from 3 days, so entry 4 is 7 days
        ((NumberPicker) ((LinearLayout) dialog.findViewById(R.id.ll_picker)).getChildAt(0)).setValue(4);
        dialog.findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        // The settings toolbar button saves; the choice in the dialog alone is not checked.
        settings.findViewById(R.id.tb_menu).performClick();
        ShadowLooper.idleMainLooper();

        // The record is looked up by the month of the stored last start, here the current month.
        WomanModel month = IbandDB.getInstance().getWomanMenstrualData(last.withDayOfMonth(1).toString());
        assertEquals(last.toString(), month.getMenstrualStartDay());
        assertEquals(7, month.getMenstrualDay());
    }

    /** A predicted period that runs over the start of last month stores no record without a month key. */
    @Test
    public void periodRunningIntoAMonthStoresNoRecordWithoutKey() {
        Context context = RuntimeEnvironment.getApplication();
        // 30 days before the first of last month: that first is day 3 of a 28-day cycle
        LocalDate last = LocalDate.now().minusMonths(1).withDayOfMonth(1).minusDays(30);
        SPUtil.put(context, "data_menstrual_last", last.toString());
        SPUtil.put(context, "data_menstrual_day", 5);
        SPUtil.put(context, "data_menstrual_peroid", 28);

        Robolectric.buildActivity(WomanCalendarActivity.class).setup();
        ShadowLooper.idleMainLooper();

        // The lookup with an empty month key must find nothing, so the carried-over period that
        // the activity sets up on its own creates no record under that key.
        assertNull(IbandDB.getInstance().getWomanMenstrualData(""));
    }
}
