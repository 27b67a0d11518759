package com.lanlador.applib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtilTest {

    /** The cycle calendar steps months across the year end and counts months between cycles. */
    @Test
    public void monthStepsCrossTheYear() {
        assertArrayEquals(new int[]{2025, 1, 1}, TimeUtil.getIndexWomanYMDtoInt(2024, 12, 1));
        assertArrayEquals(new int[]{2023, 12, 1}, TimeUtil.getIndexWomanYMDtoInt(2024, 1, -1));
        // 0-based months, as the calendar's arrows pass them
        assertEquals(2023, TimeUtil.getChangeYear(2024, 0, -1));
        assertEquals(11, TimeUtil.getChangeMonth(2024, 0, -1));

        Calendar start = Calendar.getInstance();
        start.set(2023, Calendar.NOVEMBER, 1);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.FEBRUARY, 1);
        assertEquals(3, TimeUtil.getDifferMonth(start, end));

        assertArrayEquals(new int[]{2024, 3, 5}, TimeUtil.getWomanYMDtoInt("2024-03-05"));
        assertArrayEquals(new int[]{2024, 2, 5}, TimeUtil.getYMDtoInt("2024-03-05"));
        assertTrue(TimeUtil.isLastDayOfMonth(2024, 2, 29));
        assertEquals(29, TimeUtil.getMonthToDay(end).size());
    }

    /** Year totals take the range of the year offset from now; streak medals the last n days. */
    @Test
    public void rangesForTotalsAndStreaks() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals((year - 1) + "-01-01", TimeUtil.getFirstDayOfYear(-1));
        assertEquals((year - 1) + "-12-31", TimeUtil.getLastDayOfYear(-1));

        List<String> days = TimeUtil.getRecentDays(21);
        assertEquals(21, days.size());
        assertEquals(TimeUtil.getTodayYMD(), days.get(20));
        assertEquals(DateUtil.getChangeDay(TimeUtil.getTodayYMD(), -20), days.get(0));
        assertEquals(7, TimeUtil.getRecentWeek().size());
    }

    /** A reminder is kept only while its time is ahead; the picker's fields may lack zeros. */
    @Test
    public void reminderTimeMustBeAhead() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d H:m", Locale.US);
        long now = System.currentTimeMillis();
        assertTrue(TimeUtil.compareReminderTime(f.format(new Date(now + 3600_000L))));
        assertFalse(TimeUtil.compareReminderTime(f.format(new Date(now - 3600_000L))));
        assertFalse(TimeUtil.compareReminderTime(""));
    }
}
