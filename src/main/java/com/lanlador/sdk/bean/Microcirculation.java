/*
 * Holds one microcirculation reading. It starts empty and is filled through one setter per field.
 * Any field not set stays 0, 0.0 or null.
 */
package com.lanlador.sdk.bean;

public class Microcirculation {
    private int type;
    private int tr;
    private String date;
    private String day;
    private float micro;
    private int microLength;
    private int microNum;

    public void setType(int type) {
        this.type = type;
    }

    public void setTr(int tr) {
        this.tr = tr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMicro(float micro) {
        this.micro = micro;
    }

    public void setMicroLength(int microLength) {
        this.microLength = microLength;
    }

    public void setMicroNum(int microNum) {
        this.microNum = microNum;
    }
}
