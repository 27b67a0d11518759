package com.lanlador.twear.bean;

/**
 * A chart entry: day reads "yyyy.MM.dd" ("yyyy.MM" for a month of a year list), week the weekday name
 * in week and month lists.
 */
public abstract class StatisticsBean {

    private final String day;
    private String week;

    protected StatisticsBean(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
