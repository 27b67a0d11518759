/*
 * Holds either an hour of steps, a live step count or a sport record. It can be built whole or
 * empty and then filled through setters. sportMode and hour are set only by setters, and sportType
 * only by the full constructor. The id field is not set by any code here.
 */
package com.lanlador.sdk.bean;

/**
 * Steps of an hour, a real-time step count or a sport record; Gson field names match StepModel.
 */
public class Sport {
    private int id;
    private String stepDate;
    private String stepDay;
    private int hisLength;
    private int hisCount;
    private int stepNum;
    private float stepMileage;
    private float stepCalorie;
    private int stepTime;
    private int stepType;
    private int sportType;
    private int sportMode;
    private int hour;

    /**
     * Leaves every field 0 or null so the setters can fill only what a given record needs.
     */
    public Sport() {
    }

    public Sport(String stepDate, String stepDay, int hisLength, int hisCount, int stepNum, float stepMileage,
                 float stepCalorie, int stepTime, int stepType, int sportType) {
        this.stepDate = stepDate;
        this.stepDay = stepDay;
        this.hisLength = hisLength;
        this.hisCount = hisCount;
        this.stepNum = stepNum;
        this.stepMileage = stepMileage;
        this.stepCalorie = stepCalorie;
        this.stepTime = stepTime;
        this.stepType = stepType;
        this.sportType = sportType;
    }

    public void setStepDate(String stepDate) {
        this.stepDate = stepDate;
    }

    public void setStepDay(String stepDay) {
        this.stepDay = stepDay;
    }

    public void setHisLength(int hisLength) {
        this.hisLength = hisLength;
    }

    public void setHisCount(int hisCount) {
        this.hisCount = hisCount;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setStepMileage(float stepMileage) {
        this.stepMileage = stepMileage;
    }

    public void setStepCalorie(float stepCalorie) {
        this.stepCalorie = stepCalorie;
    }

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
