package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One sleep segment, filled by Gson from the watch's sleep JSON. sleepDay is the day the night ends on;
 * dataType 0 awake, 1 deep, 2 light, 4 a whole-night summary; the segment's minutes sit in the field of its
 * type (deep, light or awake). Start and end read "yyyy-MM-dd HH:mm".
 */
public class SleepModel extends DataSupport {

    private int id;
    private String sleepDay;
    private int sleepLength;
    private int sleepNum;
    private String startTime;
    private String endTime;
    private int dataType;
    private int deep;
    private int light;
    private int awake;

    public SleepModel() {
    }

    public SleepModel(String sleepDay, int sleepLength, int sleepNum, String startTime, String endTime, int dataType, int deep, int light) {
        this.sleepDay = sleepDay;
        this.sleepLength = sleepLength;
        this.sleepNum = sleepNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataType = dataType;
        this.deep = deep;
        this.light = light;
    }

    public String getSleepDay() {
        return sleepDay;
    }

    public String getSleepStartTime() {
        return startTime;
    }

    public String getSleepEndTime() {
        return endTime;
    }

    public int getSleepDataType() {
        return dataType;
    }

    public int getSleepDeep() {
        return deep;
    }

    public int getSleepLight() {
        return light;
    }

    public int getSleepAwake() {
        return awake;
    }
}
