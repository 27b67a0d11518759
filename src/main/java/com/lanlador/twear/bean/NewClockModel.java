/*
 * LitePal row for one alarm clock whose time of day is a single "HH:mm" string. setClockHour and
 * setClockMin rebuild that string from one new number plus the kept part; hourPart or minutePart
 * finds the kept part and two pads the new number. saveToDate stamps updateDate before saving.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One alarm clock. clockDate (the creation time) identifies it; time reads "HH:mm"; alarmCycle holds
 * the weekday bits.
 */
public class NewClockModel extends DataSupport {

    private int id;
    private String clockDate;
    private String time;
    private boolean clockOnOFF;
    private int alarmCycle;
    /**
     * Starts empty, so the three-argument constructor leaves a label of "" rather than null.
     */
    private String clockLabel = "";
    /**
     * Milliseconds since the epoch, written in this class only by saveToDate.
     */
    private long updateDate;

    public NewClockModel() {
    }

    public NewClockModel(String time, boolean clockOnOFF, int alarmCycle) {
        this.time = time;
        this.clockOnOFF = clockOnOFF;
        this.alarmCycle = alarmCycle;
    }

    public NewClockModel(String clockDate, String time, boolean clockOnOFF, int alarmCycle, String clockLabel) {
        this.clockDate = clockDate;
        this.time = time;
        this.clockOnOFF = clockOnOFF;
        this.alarmCycle = alarmCycle;
        this.clockLabel = clockLabel;
    }

    public String getClockDate() {
        return clockDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isClockOnOFF() {
        return clockOnOFF;
    }

    /**
     * Returns the same flag as isClockOnOFF.
     */
    public boolean getOnOff() {
        return clockOnOFF;
    }

    public void setClockOnOFF(boolean clockOnOFF) {
        this.clockOnOFF = clockOnOFF;
    }

    /**
     * Replaces the hour part of time.
     */
    public void setClockHour(int hour) {
        // Example: with time "07:30", setClockHour(9) gives "09:30".
        this.time = two(hour) + ":" + minutePart();
    }

    /**
     * Replaces the minute part of time.
     */
    public void setClockMin(int minute) {
        // Example: with time "07:30", setClockMin(5) gives "07:05".
        this.time = hourPart() + ":" + two(minute);
    }

    /**
     * Pads to two digits: 5 becomes "05", and 12 stays "12".
     */
    private static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private String hourPart() {
        // Text before the first colon, or "0" when time is null or has no colon, so setClockMin(5)
        // on a null time gives "0:05".
        return time == null || !time.contains(":") ? "0" : time.substring(0, time.indexOf(':'));
    }

    private String minutePart() {
        return time == null || !time.contains(":") ? "0" : time.substring(time.indexOf(':') + 1);
    }

    public int getAlarmCycle() {
        return alarmCycle;
    }

    public void setAlarmCycle(int alarmCycle) {
        this.alarmCycle = alarmCycle;
    }

    public String getClockLabel() {
        return clockLabel;
    }

    public void setClockLabel(String clockLabel) {
        this.clockLabel = clockLabel;
    }

    /**
     * Stamps updateDate with the current time, then saves the row.
     */
    public void saveToDate() {
        this.updateDate = System.currentTimeMillis();
        save();
    }
}
