package com.lanlador.twear.bean;

/**
 * Chart entry for metabolism: met of the day (or average of the month in a year list); totalMet and
 * weekAverageMet are the sum and average over the whole list.
 */
public class MetStatisticsBean extends StatisticsBean {

    private int met;
    private int totalMet;
    private int weekAverageMet;

    public MetStatisticsBean(String day) {
        super(day);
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
