/*
 * Holds one heart rate reading. The constructor leaves id at 0, and nothing here changes the
 * fields afterwards.
 */
package com.lanlador.sdk.bean;

/**
 * One heart rate value; Gson field names match HeartModel/HeartAllDayModel.
 */
public class Heart {
    private int id;
    private String heartDate;
    private String heartDay;
    private int heartLength;
    private int heartNum;
    private int heartRate;

    public Heart(String heartDate, String heartDay, int heartLength, int heartNum, int heartRate) {
        this.heartDate = heartDate;
        this.heartDay = heartDay;
        this.heartLength = heartLength;
        this.heartNum = heartNum;
        this.heartRate = heartRate;
    }
}
