/*
 * Shared base of the reminder rows. Subclasses add no state, so every reminder kind stores the
 * same switch, time of day and cycle. Values arrive through the protected constructor or the
 * setters and are stored when LitePal's save runs.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * A daily reminder: on/off, time of day and repeat cycle (weekday bits). Each kind is its own table.
 */
public abstract class TimedReminderModel extends DataSupport {

    /**
     * LitePal fills id as the primary key.
     */
    private int id;
    private boolean status;
    /**
     * Hour and minute are kept apart and unchecked, so 8 and 5 mean 08:05.
     */
    private int startHour;
    private int startMinute;
    private int cycle;

    protected TimedReminderModel() {
    }

    protected TimedReminderModel(boolean status, int startHour, int startMinute, int cycle) {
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
