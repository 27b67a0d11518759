package com.lanlador.twear.view.vitalityrainbow.custom;

/**
 * One cell of a month grid. Blank cells before day 1 have an empty date.
 */
public class DateEntity {

    /** "yyyy-MM-dd", or empty for a blank cell. */
    public String date;

    /** Day of month as text. */
    public String day;

    public boolean isToday;

    /** Column of the cell, 1 Monday … 7 Sunday. */
    public int weekNum;
}
