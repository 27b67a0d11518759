/*
 * Chart entry with separate float slots for temperature and blood sugar, so values such as 36.5
 * keep their fraction; whichever slot the caller leaves unset stays 0. The hour fields come from
 * HourStatisticsBean.
 */
package com.lanlador.twear.bean;

/**
 * Chart entry for body temperature (curTem) or blood sugar (bs), laid out as BoStatisticsBean.
 */
public class TemperatureStatisticsBean extends HourStatisticsBean {

    private float curTem;
    private float bs;
    /**
     * Set by the caller, as are max and min; nothing here derives them from the readings.
     */
    private float average;
    private float max;
    private float min;

    public TemperatureStatisticsBean(String day) {
        super(day);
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
