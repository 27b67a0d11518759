/*
 * LitePal row for a do-not-disturb window, with start and end each split into an hour field and a
 * minute field. Nothing here checks ranges or that the end comes after the start, so a window
 * across midnight, start 22:00 and end 07:00, is held just as given.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * Do-not-disturb period as read from the watch (on/off 1/0).
 */
public class DoNotDisturbModel extends DataSupport {

    /**
     * LitePal fills id as the primary key.
     */
    private int id;
    /**
     * An int, not a boolean, so values other than 1 and 0 are stored unchanged.
     */
    private int doNotDisturbOnOff;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public DoNotDisturbModel() {
    }

    public DoNotDisturbModel(int doNotDisturbOnOff, int startHour, int startMinute, int endHour, int endMinute) {
        this.doNotDisturbOnOff = doNotDisturbOnOff;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public void setDoNotDisturbOnOff(int doNotDisturbOnOff) {
        this.doNotDisturbOnOff = doNotDisturbOnOff;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getDoNotDisturbOnOff() {
        return doNotDisturbOnOff;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }
}
