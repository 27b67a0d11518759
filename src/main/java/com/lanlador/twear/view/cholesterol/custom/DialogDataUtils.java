package com.lanlador.twear.view.cholesterol.custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the month-grid pickers. Dates are "yyyy-MM-dd"; grids start on Monday.
 */
public class DialogDataUtils {

    private static final String YMD = "yyyy-MM-dd";
    /** Cell of the date given to the last getMonth call, -1 when not in the grid. */
    private static int selectPosition = -1;

    public static String getCurrDate(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    public static String formatDate(String date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(parse(date).getTime());
    }

    /**
     * The month holding date: blank cells up to its first weekday, then one cell a day.
     */
    public static ArrayList<DateEntity> getMonth(String date) {
        Calendar calendar = parse(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String today = getCurrDate(YMD);
        SimpleDateFormat format = new SimpleDateFormat(YMD, Locale.US);
        ArrayList<DateEntity> list = new ArrayList<>();
        selectPosition = -1;
        for (int i = 0; i < blanks + days; i++) {
            DateEntity entity = new DateEntity();
            entity.weekNum = i % 7 + 1;
            if (i < blanks) {
                entity.date = "";
                entity.day = "";
            } else {
                calendar.set(Calendar.DAY_OF_MONTH, i - blanks + 1);
                entity.date = format.format(calendar.getTime());
                entity.day = String.valueOf(i - blanks + 1);
                entity.isToday = entity.date.equals(today);
                if (entity.date.equals(date)) {
                    selectPosition = i;
                }
            }
            list.add(entity);
        }
        return list;
    }

    public static int getSelectPosition() {
        return selectPosition;
    }

    /**
     * date moved by months; a day past the end of the new month becomes its last day.
     */
    public static String getSomeMonthDay(String date, int months) {
        Calendar calendar = parse(date);
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat(YMD, Locale.US).format(calendar.getTime());
    }

    /**
     * True while date's month is before the current one, i.e. while there is a later month up to
     * now to go to: the pickers offer "next month" only then.
     */
    public static boolean isCurrentMonth(String date) {
        Calendar calendar = parse(date);
        Calendar now = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
                < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(YMD, Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + date, e);
        }
        return calendar;
    }
}
