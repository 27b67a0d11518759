package com.lanlador.sdk.bean;

/**
 * One alarm: time "HH:mm", on/off and the weekday mask (bit 0 Monday … bit 6 Sunday).
 */
public class Clock {
    private String time;
    private boolean onOff;
    private int cycle;

    public Clock(String time, boolean onOff, int cycle) {
        this.time = time;
        this.onOff = onOff;
        this.cycle = cycle;
    }

    public String getTime() {
        return time;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public int getCycle() {
        return cycle;
    }
}
