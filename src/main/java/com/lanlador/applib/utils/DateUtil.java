package com.lanlador.applib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /** The current hour, two digits ("HH"). */
    public static String getHour() {
        return TimeUtil.zero(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /** The current minute, two digits ("mm"). */
    public static String getMinute() {
        return TimeUtil.zero(Calendar.getInstance().get(Calendar.MINUTE));
    }

    /** The "yyyy-MM-dd" day that lies days days from day; day itself when it can't be read. */
    public static String getChangeDay(String day, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return format.format(c.getTime());
        } catch (ParseException e) {
            return day;
        }
    }
}
