package com.lanlador.twear.bean;

/**
 * Chart entry for stress: one per hour of a day (pressureNum that hour's value), per day of a week or
 * month and per month of a year (pressureNum the average).
 */
public class PressureStatisticsBean extends StatisticsBean {

    private String hourAndMinute;
    private int pressureNum;
    private int average;
    private int max;
    private int min;

    public PressureStatisticsBean(String day) {
        super(day);
    }

    public String getHourAndMinute() {
        return hourAndMinute;
    }

    public void setHourAndMinute(String hourAndMinute) {
        this.hourAndMinute = hourAndMinute;
    }

    public int getPressureNum() {
        return pressureNum;
    }

    public void setPressureNum(int pressureNum) {
        this.pressureNum = pressureNum;
    }

    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
