/*
 * Holds one pressure reading as a LitePal row, with date and day strings, an integer pressure
 * value and an hour. saveToDate stamps updateDate with the current time and then writes the row.
 * The getters and setters only copy values, and getPressureNum and setPressureNum read and write
 * the pressure field.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

public class PressureModel extends DataSupport {
    /**
     * Row id; LitePal fills it on save or load, so it stays 0 on a new, unsaved object.
     */
    private int id;
    /**
     * Epoch milliseconds of the last saveToDate call; 0 until then.
     */
    private long updateDate;
    private String pressureDate;
    private String pressureDay;
    private int pressure;
    private int hour;

    public PressureModel() {
    }

    public PressureModel(String pressureDate, String pressureDay, int pressure, int hour) {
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

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Sets updateDate before save() so the stamp is part of the written row. Calling save() alone
     * keeps the previous updateDate, which is 0 for a new object.
     */
    public void saveToDate(){
        setUpdateDate(System.currentTimeMillis());
        save();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Pressure{");
        sb.append("id=").append(id);
        sb.append(", pressureDate=").append(pressureDate);
        sb.append(", pressureDay='").append(pressureDay).append('\'');
        sb.append(", pressure=").append(pressure);
        sb.append(", hour=").append(hour);
        sb.append('}');
        return sb.toString();
    }
}
