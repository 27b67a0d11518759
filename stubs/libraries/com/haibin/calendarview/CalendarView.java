// Stand-in for haibin CalendarView's CalendarView (not served by any registry): a month grid under a weekday bar, with scheme marks, selection and month/year callbacks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout names the month view and weekday bar classes in the attributes month_view and
 * week_bar_view (each with a constructor taking a Context); without them plain ones are used.
 * Weeks start on Sunday. The grid always shows six weeks.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no date range; the library calls it for a day
         * outside the range set on the view.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * Fixed to Sunday; the library reads the first weekday from a layout attribute and can change
     * it at run time.
     */
    private static final int WEEK_START = 1;

    private final WeekBar weekBar;
    private final MonthView monthView;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private Map<String, Calendar> schemes = new HashMap<>();
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthClass = null;
        String weekBarClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthClass = attrs.getAttributeValue(i);
            } else if ("week_bar_view".equals(attrs.getAttributeName(i))) {
                weekBarClass = attrs.getAttributeValue(i);
            }
        }
        WeekBar bar = create(context, weekBarClass, WeekBar.class);
        weekBar = bar != null ? bar : new WeekBar(context);
        MonthView month = create(context, monthClass, MonthView.class);
        monthView = month != null ? month : new PlainMonthView(context);
        monthView.host = this;
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(WEEK_START);

        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        show(curYear, curMonth);
        selected = find(curYear, curMonth, curDay);
        weekBar.onDateSelected(selected, WEEK_START, false);
    }

    private static <V> V create(Context context, String className, Class<V> type) {
        if (className == null) {
            return null;
        }
        try {
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("cannot use " + className + " as a " + type.getSimpleName(), e);
        }
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Marks days: each value's scheme goes to the day named by its key (Calendar.toString()). */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map != null ? map : new HashMap<String, Calendar>();
        for (Calendar c : monthView.mItems) {
            c.takeSchemeFrom(schemes.get(c.toString()));
        }
        if (selected != null) {
            selected.takeSchemeFrom(schemes.get(selected.toString()));
        }
        monthView.invalidate();
    }

    /** Shows the month of the day and selects it (month 1 to 12). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        select(target, false);
    }

    void turnMonth(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        scrollToCalendar(year, month, Math.min(selected.getDay(), CalendarUtil.getMonthDaysCount(year, month)));
    }

    /** Moves to the day's month when it is another one (month and year callbacks first), then selects it. */
    void select(Calendar day, boolean isClick) {
        int oldYear = shownYear;
        int oldMonth = shownMonth;
        if (day.getYear() != shownYear || day.getMonth() != shownMonth) {
            show(day.getYear(), day.getMonth());
        }
        selected = find(day.getYear(), day.getMonth(), day.getDay());
        if (oldMonth != shownMonth || oldYear != shownYear) {
            if (monthListener != null) {
                monthListener.onMonthChange(shownYear, shownMonth);
            }
            if (oldYear != shownYear && yearListener != null) {
                yearListener.onYearChange(shownYear);
            }
        }
        weekBar.onDateSelected(selected, WEEK_START, isClick);
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private Calendar find(int year, int month, int day) {
        for (Calendar c : monthView.mItems) {
            if (c.getYear() == year && c.getMonth() == month && c.getDay() == day) {
                return c;
            }
        }
        throw new IllegalArgumentException("no day " + year + "-" + month + "-" + day);
    }

    /** Fills the grid with six weeks around the month, starting on the Sunday on or before the 1st. */
    private void show(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - 1 - WeekBar.firstWeek(WEEK_START) + 7) % 7));
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            day.setCurrentMonth(day.getMonth() == month);
            day.takeSchemeFrom(schemes.get(day.toString()));
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.setItems(items);
    }

    /** Day numbers, a ring round the selected day and a dot under marked days. */
    private static final class PlainMonthView extends MonthView {
        private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlainMonthView(Context context) {
            super(context);
            mark.setColor(0xFF489DFF);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            mark.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 2, mark);
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            mark.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 16f, mark);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, int index) {
            String text = String.valueOf(calendar.getDay());
            mCurMonthTextPaint.setAlpha(calendar.isCurrentMonth() ? 255 : 80);
            canvas.drawText(text, x + (mItemWidth - mCurMonthTextPaint.measureText(text)) / 2f, y + mTextBaseLine, mCurMonthTextPaint);
        }
    }
}
