package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * Travel reminder: on/off, time of day and repeat cycle (weekday bits).
 */
public class TravelModel extends DataSupport {

    private int id;
    private boolean status;
    private int startHour;
    private int startMinute;
    private int cycle;

    public TravelModel() {
    }

    public TravelModel(boolean status, int startHour, int startMinute, int cycle) {
        this.status = status;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.cycle = cycle;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }
}
