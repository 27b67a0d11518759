package com.lanlador.twear.view.home.weight;

import com.lanlador.twear.bean.StatisticsBean;

/**
 * Chart entry for weight: one per day of a week or month, one per month of a year; 0 where nothing was
 * recorded.
 */
public class WeightStatisticsBean extends StatisticsBean {

    private float average;
    private float max;
    private float min;

    public WeightStatisticsBean(String day) {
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
