package com.lanlador.twear.bean;

/**
 * Chart entry for body temperature (curTem) or blood sugar (bs), laid out as BoStatisticsBean.
 */
public class TemperatureStatisticsBean {

    private String day;
    private String week;
    private int hour;
    private int minute;
    private String hourAndMinute;
    private float curTem;
    private float bs;
    private float average;
    private float max;
    private float min;

    public TemperatureStatisticsBean(String day) {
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

    public float getCurTem() {
        return curTem;
    }

    public void setCurTem(float curTem) {
        this.curTem = curTem;
    }

    public float getBs() {
        return bs;
    }

    public void setBs(float bs) {
        this.bs = bs;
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
