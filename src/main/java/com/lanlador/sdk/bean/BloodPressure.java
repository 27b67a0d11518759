/*
 * Holds one blood pressure reading. It can be built whole or empty and then filled through
 * setters. id is never set here, and bpNum can only be given through the constructor.
 */
package com.lanlador.sdk.bean;

/**
 * One blood pressure value; Gson field names match BpModel.
 */
public class BloodPressure {
    private int id;
    private String bpDate;
    private String bpDay;
    private int bpLength;
    private int bpNum;
    private int bpHp;
    private int bpLp;
    private int bpHr;

    /**
     * Leaves the strings null and the numbers 0 until the setters fill them.
     */
    public BloodPressure() {
    }

    public BloodPressure(String bpDate, String bpDay, int bpLength, int bpNum, int bpHp, int bpLp, int bpHr) {
        this.bpDate = bpDate;
        this.bpDay = bpDay;
        this.bpLength = bpLength;
        this.bpNum = bpNum;
        this.bpHp = bpHp;
        this.bpLp = bpLp;
        this.bpHr = bpHr;
    }

    public void setBpDate(String bpDate) {
        this.bpDate = bpDate;
    }

    public void setBpDay(String bpDay) {
        this.bpDay = bpDay;
    }

    public void setBpLength(int bpLength) {
        this.bpLength = bpLength;
    }

    public void setBpHp(int bpHp) {
        this.bpHp = bpHp;
    }

    public void setBpLp(int bpLp) {
        this.bpLp = bpLp;
    }

    public void setBpHr(int bpHr) {
        this.bpHr = bpHr;
    }
}
