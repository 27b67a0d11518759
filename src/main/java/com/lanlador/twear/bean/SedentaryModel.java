/*
 * LitePal row for sedentary-reminder settings that mixes two time formats: the active period as
 * int hours and the nap break as "HH:mm" strings. Nothing here converts between them or checks
 * ranges, so each caller must keep every field in its own format.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * Sedentary reminder settings: whole hours for start and end, nap times as "HH:mm", space in minutes.
 */
public class SedentaryModel extends DataSupport {

    private int id;
    private boolean sedentaryOnOff;
    /**
     * Has no setter; it is set by the constructor or by LitePal when a row is loaded.
     */
    private boolean sedentaryNap;
    /**
     * An hour of the day, so 9 stands for 9:00.
     */
    private int startTime;
    private int endTime;
    private String napStartTime;
    private String napEndTime;
    private int space;
    private int cycle;

    public SedentaryModel() {
    }

    /**
     * The booleans come first, then the int hours, the nap strings, space and cycle; swapping
     * startTime and endTime, or space and cycle, still compiles.
     */
    public SedentaryModel(boolean sedentaryOnOff, boolean sedentaryNap, int startTime, int endTime, String napStartTime, String napEndTime, int space, int cycle) {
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

    public void setSedentaryOnOff(boolean sedentaryOnOff) {
        this.sedentaryOnOff = sedentaryOnOff;
    }

    public boolean isSedentaryNap() {
        return sedentaryNap;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getNapStartTime() {
        return napStartTime;
    }

    public void setNapStartTime(String napStartTime) {
        this.napStartTime = napStartTime;
    }

    public String getNapEndTime() {
        return napEndTime;
    }

    public void setNapEndTime(String napEndTime) {
        this.napEndTime = napEndTime;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }
}
