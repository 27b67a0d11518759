/*
 * Holds one chart entry's cholesterol figures on top of the day label passed to
 * HourStatisticsBean: the average, maximum and minimum, plain floats that read 0 until the caller
 * sets them.
 */
package com.lanlador.twear.view.cholesterol.bean;

import com.lanlador.twear.bean.HourStatisticsBean;

/**
 * Chart entry for cholesterol, laid out as BoStatisticsBean (average the entry's value).
 */
public class CholesterolStatisticsBean extends HourStatisticsBean {

    private float average;
    private float max;
    private float min;

    public CholesterolStatisticsBean(String day) {
        super(day);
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
