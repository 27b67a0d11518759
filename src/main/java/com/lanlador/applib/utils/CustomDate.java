package com.lanlador.applib.utils;

/** One day of a month calendar; month is 1-based. */
public class CustomDate {

    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** "yyyy-MM-dd". */
    public String getYearMonthDay() {
        return year + "-" + TimeUtil.zero(month) + "-" + TimeUtil.zero(day);
    }

    /** "yyyy-MM". */
    public String getYearMonth() {
        return year + "-" + TimeUtil.zero(month);
    }
}
