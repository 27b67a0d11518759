package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * Step row, filled by Gson from the watch's step JSON (same field names). stepType 0 is a running day
 * total (stepNum/stepCalorie/stepMileage so far that day), 1 an hour section (hour 0-23, the steps of that
 * hour), 2 a sport record and 3 a sport record of the "118" firmware; stepMileage is in km, stepTime in minutes.
 */
public class StepModel extends DataSupport {

    private int id;
    private String stepDate;
    private String stepDay;
    private int stepNum;
    private float stepCalorie;
    private float stepMileage;
    private int stepTime;
    private int stepType;
    private int sportType;
    private int sportMode;
    private int hour;

    public StepModel() {
    }

    public int getId() {
        return id;
    }

    public String getStepDate() {
        return stepDate;
    }

    public String getStepDay() {
        return stepDay;
    }

    public void setStepDay(String stepDay) {
        this.stepDay = stepDay;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public float getStepCalorie() {
        return stepCalorie;
    }

    public float getStepMileage() {
        return stepMileage;
    }

    public int getStepTime() {
        return stepTime;
    }

    public int getStepType() {
        return stepType;
    }

    public int getSportMode() {
        return sportMode;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
