// Stand-in for haibin CalendarView's CalendarUtil (not served by any registry): month lengths.
package com.haibin.calendarview;

public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** Days in the month (1 to 12) of the Gregorian year. */
    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }
}
