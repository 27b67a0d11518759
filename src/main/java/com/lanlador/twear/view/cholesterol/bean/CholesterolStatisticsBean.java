package com.lanlador.twear.view.cholesterol.bean;

/**
 * Chart entry for cholesterol, laid out as BoStatisticsBean (average the entry's value).
 */
public class CholesterolStatisticsBean {

    private String day;
    private String week;
    private int hour;
    private int minute;
    private String hourAndMinute;
    private float average;
    private float max;
    private float min;

    public CholesterolStatisticsBean(String day) {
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getHourAndMinute() {
        return hourAndMinute;
    }

    public void setHourAndMinute(String hourAndMinute) {
        this.hourAndMinute = hourAndMinute;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }
}
