package com.lanlador.twear.view.vitalityrainbow.sporthours;

/**
 * One day's count of active-hour records in the active-hours all-data list.
 */
public class SportHourCountBean {
    private String date;
    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
