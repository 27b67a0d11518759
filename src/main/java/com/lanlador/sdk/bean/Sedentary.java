/*
 * Holds the sedentary reminder settings. The constructor fixes every field and the getters only
 * read them, so a changed setting needs a new object.
 */
package com.lanlador.sdk.bean;

/**
 * Sedentary reminder: on/off, nap pause, start and end hour, nap start and end "HH:mm",
 * interval in minutes and the weekday mask.
 */
public class Sedentary {
    private boolean sedentaryOnOff;
    private boolean sedentaryNap;
    /**
     * Whole hours, while the nap bounds below are "HH:mm" text.
     */
    private int startTime;
    private int endTime;
    private String napStartTime;
    private String napEndTime;
    private int space;
    private int cycle;

    public Sedentary(boolean sedentaryOnOff, boolean sedentaryNap, int startTime, int endTime,
                     String napStartTime, String napEndTime, int space, int cycle) {
        this.sedentaryOnOff = sedentaryOnOff;
        this.sedentaryNap = sedentaryNap;
        this.startTime = startTime;
        this.endTime = endTime;
        this.napStartTime = napStartTime;
        this.napEndTime = napEndTime;
        this.space = space;
        this.cycle = cycle;
    }

    public boolean isSedentaryOnOff() {
        return sedentaryOnOff;
    }

    public boolean isSedentaryNap() {
        return sedentaryNap;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getNapStartTime() {
        return napStartTime;
    }

    public String getNapEndTime() {
        return napEndTime;
    }

    public int getSpace() {
        return space;
    }

    public int getCycle() {
        return cycle;
    }
}
