// Stand-in for haibin CalendarView's WeekBar (not served by any registry): the row of weekday names above the month grid.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

/**
 * A subclass fills the bar with its own seven children; this class alone shows seven weekday
 * names. weekStart is 1 when weeks start on Sunday, 2 on Monday, 7 on Saturday.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (int i = 0; i < 7; i++) {
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /** Called when a day is selected. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called with the first day of the week when the bar is set up. */
    protected void onWeekStartChange(int weekStart) {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            int week = (i + firstWeek(weekStart)) % 7;
            ((TextView) getChildAt(i)).setText(names[week + 1]);
        }
    }

    /** The column of the calendar's weekday. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - firstWeek(weekStart) + 7) % 7;
    }

    /** weekStart as a weekday from 0 (Sunday) to 6 (Saturday). */
    static int firstWeek(int weekStart) {
        return weekStart == 2 ? 1 : weekStart == 7 ? 6 : 0;
    }
}
