package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One sleep segment, filled by Gson from the watch's sleep JSON. sleepDay is the day the night ends on;
 * sleepDataType 0 awake, 1 deep, 2 light, 4 a whole-night summary; the segment's minutes sit in the field of its
 * type (sleepDeep, sleepLight or sleepAwake). Start and end read "yyyy-MM-dd HH:mm".
 */
public class SleepModel extends DataSupport {

    private int id;
    private String sleepDay;
    private int sleepLength;
    private int sleepNum;
    private String sleepStartTime;
    private String sleepEndTime;
    private int sleepDataType;
    private int sleepDeep;
    private int sleepLight;
    private int sleepAwake;

    public SleepModel() {
    }

    public SleepModel(String sleepDay, int sleepLength, int sleepNum, String sleepStartTime, String sleepEndTime, int sleepDataType, int sleepDeep, int sleepLight) {
        this.sleepDay = sleepDay;
        this.sleepLength = sleepLength;
        this.sleepNum = sleepNum;
        this.sleepStartTime = sleepStartTime;
        this.sleepEndTime = sleepEndTime;
        this.sleepDataType = sleepDataType;
        this.sleepDeep = sleepDeep;
        this.sleepLight = sleepLight;
    }

    public String getSleepDay() {
        return sleepDay;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public int getSleepDataType() {
        return sleepDataType;
    }

    public int getSleepDeep() {
        return sleepDeep;
    }

    public int getSleepLight() {
        return sleepLight;
    }

    public int getSleepAwake() {
        return sleepAwake;
    }
}
