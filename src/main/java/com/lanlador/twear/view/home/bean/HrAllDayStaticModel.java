/*
 * A plain holder for one day's heart-rate summary: two text fields and three whole-number rates,
 * each filled through its setter. heartDate has a setter only.
 */
package com.lanlador.twear.view.home.bean;

/**
 * One row of the all-day heart-rate history: a day's average, highest and lowest rate.
 */
public class HrAllDayStaticModel {

    private String heartDate;
    private String heartDay;
    private int heartRateAverage;
    private int max;
    private int min;

    /**
     * Nothing is set here, so the strings start as null and the three rates as 0 until the setters
     * run.
     */
    public HrAllDayStaticModel() {
    }

    public void setHeartDate(String heartDate) {
        this.heartDate = heartDate;
    }

    public String getHeartDay() {
        return heartDay;
    }

    public void setHeartDay(String heartDay) {
        this.heartDay = heartDay;
    }

    public int getHeartRateAverage() {
        return heartRateAverage;
    }

    public void setHeartRateAverage(int heartRateAverage) {
        this.heartRateAverage = heartRateAverage;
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
