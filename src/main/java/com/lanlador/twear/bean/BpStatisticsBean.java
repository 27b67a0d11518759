package com.lanlador.twear.bean;

/**
 * Chart entry for blood pressure, laid out as BoStatisticsBean: hp/lp the hour's last reading or the
 * period's average, averageHp/averageLp the averages of the entry's readings.
 */
public class BpStatisticsBean {

    private String day;
    private String week;
    private int hour;
    private int minute;
    private String hourAndMinute;
    private int hp;
    private int lp;
    private int averageHp;
    private int averageLp;

    public BpStatisticsBean(String day) {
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

    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getLp() {
        return lp;
    }

    public void setLp(int lp) {
        this.lp = lp;
    }

    public int getAverageHp() {
        return averageHp;
    }

    public void setAverageHp(int averageHp) {
        this.averageHp = averageHp;
    }

    public int getAverageLp() {
        return averageLp;
    }

    public void setAverageLp(int averageLp) {
        this.averageLp = averageLp;
    }
}
