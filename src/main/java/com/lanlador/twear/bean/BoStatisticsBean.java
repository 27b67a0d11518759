package com.lanlador.twear.bean;

/**
 * Chart entry for blood oxygen or heart rate: in a day list one entry per hour (hour, minute and "HH:mm" of
 * the hour's last reading, bo/hr that reading), in week/month lists one per day and in a year list one per
 * month (bo/hr the average). average, max and min cover the entry's readings; all 0 where there are none.
 */
public class BoStatisticsBean extends HourStatisticsBean {

    private int bo;
    private int hr;
    private int average;
    private int max;
    private int min;

    public BoStatisticsBean(String day) {
        super(day);
    }

    public int getBo() {
        return bo;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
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
