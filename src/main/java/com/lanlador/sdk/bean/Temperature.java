/*
 * Holds one temperature record: date and day strings, length and count integers, a float reading,
 * and an id that only setId sets.
 */
package com.lanlador.sdk.bean;

public class Temperature {
    /**
     * Stays 0 unless setId is called, since neither constructor sets it.
     */
    private int id;
    private String temperatureDate;
    private String temperatureDay;
    private int temperatureLength;
    private int temperatureNum;
    private float temperature;

    /**
     * Leaves the strings null and the numbers 0, for callers that fill the record through setters.
     */
    public Temperature(){}

    /**
     * Sets every field except id.
     */
    public Temperature(String temperatureDate, String temperatureDay, int temperatureLength, int temperatureNum, float temperature) {
        this.temperatureDate = temperatureDate;
        this.temperatureDay = temperatureDay;
        this.temperatureLength = temperatureLength;
        this.temperatureNum = temperatureNum;
        this.temperature = temperature;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemperatureDate() {
        return temperatureDate;
    }

    public void setTemperatureDate(String heartDate) {
        this.temperatureDate = heartDate;
    }

    public String getTemperatureDay() {
        return temperatureDay;
    }

    public void setTemperatureDay(String heartDay) {
        this.temperatureDay = heartDay;
    }

    public int getTemperatureLength() {
        return temperatureLength;
    }

    public void setTemperatureLength(int heartLength) {
        this.temperatureLength = heartLength;
    }

    public int getTemperatureNum() {
        return temperatureNum;
    }

    public void setTemperatureNum(int heartNum) {
        this.temperatureNum = heartNum;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Lists all six fields, with the two strings in single quotes.
     */
    @Override
    public String toString() {
        return "Temperature{" +
                "id=" + id +
                ", temperatureDate='" + temperatureDate + '\'' +
                ", temperatureDay='" + temperatureDay + '\'' +
                ", temperatureLength=" + temperatureLength +
                ", temperatureNum=" + temperatureNum +
                ", temperature=" + temperature +
                '}';
    }
}
