package com.lanlador.sdk.common;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the SDK and the chart pages. Days are "yyyy-MM-dd"; weeks run Monday to Sunday.
 * Offsets count from the present: 0 is this day/week/month/year, -1 the one before.
 */
public class TimeUtil {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHM = "yyyy-MM-dd HH:mm";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    private static Calendar parseDay(String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format(YMD).parse(day));
        } catch (ParseException e) {
            LogUtil.e("TimeUtil", "bad day " + day);
        }
        return calendar;
    }

    private static Calendar today() {
        return parseDay(getCurrentDate());
    }

    private static Calendar monday(Calendar calendar) {
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return calendar;
    }

    public static String zero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String getCurrentDate() {
        return format(YMD).format(new Date());
    }

    public static String getNowYMDHMSTime() {
        return format(YMDHMS).format(new Date());
    }

    public static String getYMD(Date date) {
        return format(YMD).format(date);
    }

    public static String stampToDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String longToTime(long millis) {
        return format(YMDHM).format(new Date(millis));
    }

    public static String getDay(int offset) {
        Calendar calendar = today();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(YMD).format(calendar.getTime());
    }

    /**
     * The day "day" moved by offset days.
     */
    public static String getCalculateDay(String day, int offset) {
        Calendar calendar = parseDay(day);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(YMD).format(calendar.getTime());
    }

    /**
     * "yyyy-MM-dd HH:mm" moved by offset days.
     */
    public static String getCalculateDayWithMinute(String time, int offset) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format(YMDHM).parse(time));
            calendar.add(Calendar.DAY_OF_MONTH, offset);
            return format(YMDHM).format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Minutes from start to end, both "yyyy-MM-dd HH:mm"; negative when end comes first.
     */
    public static long dateDiffMinute(String start, String end) {
        try {
            return (format(YMDHM).parse(end).getTime() - format(YMDHM).parse(start).getTime()) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long days(Calendar from, Calendar to) {
        return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
    }

    public static int getDayDifference(String day) {
        return (int) days(today(), parseDay(day));
    }

    public static int getWeekDifference(String day) {
        return (int) (days(monday(today()), monday(parseDay(day))) / 7);
    }

    public static int getMonthDifference(String day) {
        Calendar now = today();
        Calendar target = parseDay(day);
        return (target.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + target.get(Calendar.MONTH) - now.get(Calendar.MONTH);
    }

    /**
     * The year of "day" as an offset from this year, the value the Year pages keep.
     */
    public static int getCurrentYear(String day) {
        return parseDay(day).get(Calendar.YEAR) - today().get(Calendar.YEAR);
    }

    public static String getFirstDayOfYear(int offset) {
        return (today().get(Calendar.YEAR) + offset) + "-01-01";
    }

    public static String getLastDayOfYear(int offset) {
        return (today().get(Calendar.YEAR) + offset) + "-12-31";
    }

    private static List<String> sevenDays(Calendar monday) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(format(YMD).format(monday.getTime()));
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * The seven days of the week at offset week.
     */
    public static List<String> getWeekToDay(int week) {
        Calendar calendar = monday(today());
        calendar.add(Calendar.DAY_OF_MONTH, week * 7);
        return sevenDays(calendar);
    }

    /**
     * The seven days of the week holding day.
     */
    public static List<String> getWeekDates(String day) {
        return sevenDays(monday(parseDay(day)));
    }

    /**
     * Every day of the month holding day.
     */
    public static List<String> getMonthDates(String day) {
        Calendar calendar = parseDay(day);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(format(YMD).format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Short weekday names of days, in the app's language.
     */
    public static List<String> getWeek(List<String> days, Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEE", locale);
        List<String> weeks = new ArrayList<>();
        for (String day : days) {
            weeks.add(weekFormat.format(parseDay(day).getTime()));
        }
        return weeks;
    }

    /**
     * Day of week of day: 1 Monday … 7 Sunday.
     */
    public static int getWeekInt(String day) {
        return (parseDay(day).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /**
     * English weekday name of a watch day byte (1 Monday … 7 Sunday).
     */
    public static String week(byte day) {
        String[] names = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        int index = (day & 0xff) - 1;
        return index >= 0 && index < 7 ? " " + names[index] : "";
    }

    /**
     * True when day is today or later.
     */
    public static boolean compareDate(String day) {
        return getDayDifference(day) >= 0;
    }

    /**
     * True when day is after today.
     */
    public static boolean compareNowYMD(String day) {
        return getDayDifference(day) > 0;
    }

    /**
     * True when "yyyy-MM-dd HH:mm:ss" is not later than now.
     */
    public static boolean compareNowYMDHSM(String time) {
        try {
            return !format(YMDHMS).parse(time).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isToday(String day) {
        return getCurrentDate().equals(day);
    }

    public static boolean isNow(String day) {
        return getCurrentDate().equals(day);
    }

    /**
     * True from day on (today is not before day).
     */
    public static boolean displaySport(String day) {
        return getDayDifference(day) <= 0;
    }

    /**
     * km to miles when the unit setting is imperial (1), else unchanged.
     */
    public static float kmToMi(float km, Context context) {
        if ((int) SPUtil.get(context, "data_setting_unit", 0) == 1) {
            return km * 0.6213712f;
        }
        return km;
    }
}
