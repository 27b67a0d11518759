/*
 * Holds one blood sugar record: date and day strings, length and count integers, a float reading,
 * and an id kept apart from the other values.
 */
package com.lanlador.sdk.bean;

public class BloodSugar {
    /**
     * Stays 0 unless setId is called, since neither constructor sets it.
     */
    private int id;
    private String bloodSugarDate;
    private String bloodSugarDay;
    private int bloodSugarLength;
    private int bloodSugarNum;
    private float bloodSugar;

    /**
     * Leaves the strings null and the numbers 0, for callers that fill the record through setters.
     */
    public BloodSugar(){}

    /**
     * Sets every field except id.
     */
    public BloodSugar(String bloodSugarDate, String bloodSugarDay, int bloodSugarLength, int bloodSugarNum, float bloodSugar) {
        this.bloodSugarDate = bloodSugarDate;
        this.bloodSugarDay = bloodSugarDay;
        this.bloodSugarLength = bloodSugarLength;
        this.bloodSugarNum = bloodSugarNum;
        this.bloodSugar = bloodSugar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getbloodSugarDate() {
        return bloodSugarDate;
    }

    public void setbloodSugarDate(String heartDate) {
        this.bloodSugarDate = heartDate;
    }

    public String getbloodSugarDay() {
        return bloodSugarDay;
    }

    public void setbloodSugarDay(String heartDay) {
        this.bloodSugarDay = heartDay;
    }

    public int getbloodSugarLength() {
        return bloodSugarLength;
    }

    public void setbloodSugarLength(int heartLength) {
        this.bloodSugarLength = heartLength;
    }

    public int getbloodSugarNum() {
        return bloodSugarNum;
    }

    public void setbloodSugarNum(int heartNum) {
        this.bloodSugarNum = heartNum;
    }

    public float getbloodSugar() {
        return bloodSugar;
    }

    public void setbloodSugar(float bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    /**
     * Lists all six fields, with the two strings in single quotes.
     */
    @Override
    public String toString() {
        return "bloodSugar{" +
                "id=" + id +
                ", bloodSugarDate='" + bloodSugarDate + '\'' +
                ", bloodSugarDay='" + bloodSugarDay + '\'' +
                ", bloodSugarLength=" + bloodSugarLength +
                ", bloodSugarNum=" + bloodSugarNum +
                ", bloodSugar=" + bloodSugar +
                '}';
    }
}
