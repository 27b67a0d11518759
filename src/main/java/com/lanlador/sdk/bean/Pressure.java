/*
 * Holds one pressure record: date and day strings, the integer value, an hour, and an id that only
 * setId sets.
 */
package com.lanlador.sdk.bean;

public class Pressure {
    private int id;
    private String pressureDate;
    private String pressureDay;
    private int pressure;
    private int hour;


    public Pressure() {}

    /**
     * Sets every field except id, which stays 0 until setId is called.
     */
    public Pressure( String pressureDate, String pressureDay, int pressure, int hour) {
        this.pressureDate = pressureDate;
        this.pressureDay = pressureDay;
        this.pressure = pressure;
        this.hour = hour;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPressureDate() {
        return pressureDate;
    }

    public void setPressureDate(String pressureDate) {
        this.pressureDate = pressureDate;
    }

    public String getPressureDay() {
        return pressureDay;
    }

    public void setPressureDay(String pressureDay) {
        this.pressureDay = pressureDay;
    }

    /**
     * getPressureNum and setPressureNum access the field pressure.
     */
    public int getPressureNum() {
        return pressure;
    }

    public void setPressureNum(int pressure) {
        this.pressure = pressure;
    }
    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
    /**
     * Lists all five fields; only pressureDay is in single quotes.
     */
    @Override
    public String toString() {
        return "Pressure{" + "id=" + id + ", pressureDate=" + pressureDate + ", pressureDay='" + pressureDay + '\'' + ", pressure=" + pressure + ", hour=" + hour + '}';
    }
}
