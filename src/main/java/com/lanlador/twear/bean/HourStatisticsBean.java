package com.lanlador.twear.bean;

/**
 * A chart entry of readings: in a day list one per hour, with the hour, minute and "HH:mm" of the
 * hour's last reading.
 */
public abstract class HourStatisticsBean extends StatisticsBean {

    private int hour;
    private int minute;
    private String hourAndMinute;

    protected HourStatisticsBean(String day) {
        super(day);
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
}
