package com.lanlador.twear.bean;

/**
 * Chart entry for metabolism: met of the day (or average of the month in a year list); totalMet and
 * weekAverageMet are the sum and average over the whole list.
 */
public class MetStatisticsBean {

    private String day;
    private String week;
    private int met;
    private int totalMet;
    private int weekAverageMet;

    public MetStatisticsBean(String day) {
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

    public int getMet() {
        return met;
    }

    public void setMet(int met) {
        this.met = met;
    }

    public int getTotalMet() {
        return totalMet;
    }

    public void setTotalMet(int totalMet) {
        this.totalMet = totalMet;
    }

    public int getWeekAverageMet() {
        return weekAverageMet;
    }

    public void setWeekAverageMet(int weekAverageMet) {
        this.weekAverageMet = weekAverageMet;
    }
}
