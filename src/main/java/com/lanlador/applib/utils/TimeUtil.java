package com.lanlador.applib.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the app. Dates are "yyyy-MM-dd" text. Methods named ...Woman... and
 * getIndexWomanYMDtoInt use 1-based months (as the month calendar does); getYMDtoInt and the
 * getChange... methods use 0-based months (as java.util.Calendar and the date pickers do).
 */
public class TimeUtil {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static String ymd(Calendar c) {
        return format(YMD, c.getTime());
    }

    /** Two digits at least: 5 gives "05". */
    public static String zero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static String getNowYMD() {
        return format(YMD, new Date());
    }

    public static String getTodayYMD() {
        return getNowYMD();
    }

    public static String getNowYMDHMSTime() {
        return format(YMD_HMS, new Date());
    }

    public static String getNowYMDHMSTime(long millis) {
        return format(YMD_HMS, new Date(millis));
    }

    /**
     * type 0: now as date and time ("yyyy-MM-dd HH:mm", or with a 12-hour clock when the user
     * chose it: data_setting_unit_time 1); type 1: today's date.
     */
    public static String geTimeFormat(Context context, int type) {
        if (type == 1) {
            return getNowYMD();
        }
        boolean is12 = (int) SPUtil.get(context, "data_setting_unit_time", 0) == 1;
        return format(is12 ? "yyyy-MM-dd hh:mm" : "yyyy-MM-dd HH:mm", new Date());
    }

    /** Minutes as hours: 90 gives 1.5. */
    public static double getHourDouble(int minutes) {
        return minutes / 60.0;
    }

    /** "yyyy-MM-dd" as {year, month (0-based), day}, the form the date pickers take. */
    public static int[] getYMDtoInt(String date) {
        int[] ymd = getWomanYMDtoInt(date);
        ymd[1] -= 1;
        return ymd;
    }

    /** "yyyy-MM-dd" as {year, month (1-based), day}. */
    public static int[] getWomanYMDtoInt(String date) {
        String[] parts = date.trim().split("-");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /** The month index months away from year/month (1-based), as {year, month (1-based), 1}. */
    public static int[] getIndexWomanYMDtoInt(int year, int month, int index) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.MONTH, index);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1};
    }

    /** Whole months from start to end, counted by calendar month (days are ignored). */
    public static int getDifferMonth(Calendar start, Calendar end) {
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    /** Year of the month that lies index months from year/month (0-based month). */
    public static int getChangeYear(int year, int month, int index) {
        return getIndexWomanYMDtoInt(year, month + 1, index)[0];
    }

    /** 0-based month that lies index months from year/month (0-based month). */
    public static int getChangeMonth(int year, int month, int index) {
        return getIndexWomanYMDtoInt(year, month + 1, index)[1] - 1;
    }

    /** Every day of calendar's month, "yyyy-MM-dd", from the 1st on. */
    public static List<String> getMonthToDay(Calendar calendar) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            list.add(ymd(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** month is 1-based. */
    public static boolean isLastDayOfMonth(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return day == c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** True when date falls on a day after today. */
    public static boolean compareNowYMD(Date date) {
        return format(YMD, date).compareTo(getNowYMD()) > 0;
    }

    /** True when time ("yyyy-MM-dd HH:mm", fields may lack leading zeros) is still ahead of now. */
    public static boolean compareReminderTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time.trim());
            return date.getTime() > System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    private static String dayOfYear(int offset, int month, int day) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR) + offset;
        c.clear();
        c.set(year, month, day);
        return ymd(c);
    }

    public static String getFirstDayOfYear() {
        return getFirstDayOfYear(0);
    }

    /** January 1st of the year offset years from this one. */
    public static String getFirstDayOfYear(int offset) {
        return dayOfYear(offset, Calendar.JANUARY, 1);
    }

    /** December 31st of the year offset years from this one. */
    public static String getLastDayOfYear(int offset) {
        return dayOfYear(offset, Calendar.DECEMBER, 31);
    }

    public static String getFirstDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return ymd(c);
    }

    public static String getLastDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymd(c);
    }

    /** The last count days, oldest first, ending today. */
    public static List<String> getRecentDays(int count) {
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1 - count);
        for (int i = 0; i < count; i++) {
            list.add(ymd(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** The last seven days, oldest first: index 6 is today. */
    public static List<String> getRecentWeekToDay() {
        return getRecentDays(7);
    }

    /** Short weekday names of getRecentWeekToDay's days. */
    public static List<String> getRecentWeek() {
        List<String> list = new ArrayList<>();
        for (String day : getRecentWeekToDay()) {
            list.add(weekName(day, Locale.getDefault()));
        }
        return list;
    }

    /** The seven days, Sunday to Saturday, of the week offset weeks from this one. */
    public static List<String> getWeekToDay(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.WEEK_OF_YEAR, offset);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(ymd(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Short weekday name of each "yyyy-MM-dd" day, in the app's language. */
    public static List<String> getWeek(List<String> days, Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        List<String> list = new ArrayList<>();
        for (String day : days) {
            list.add(weekName(day, locale));
        }
        return list;
    }

    private static String weekName(String day, Locale locale) {
        try {
            return new SimpleDateFormat("EEE", locale).format(new SimpleDateFormat(YMD, Locale.US).parse(day));
        } catch (ParseException e) {
            return "";
        }
    }
}
