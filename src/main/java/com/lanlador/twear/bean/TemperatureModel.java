/*
 * Stores one temperature record as a LitePal row, with date and day strings, two integer counts
 * and a float temperature. saveToDate stamps updateDate with the current time and then saves.
 * toString shows that stamp through TimeUtil.getNowYMDHMSTime. The getters and setters only copy
 * values, and the temperatureAt parameters land in the temperature field.
 */
package com.lanlador.twear.bean;

import com.lanlador.applib.utils.TimeUtil;

import org.litepal.crud.DataSupport;

public class TemperatureModel extends DataSupport {
    /**
     * Assigned by LitePal on save or load; 0 for a new object.
     */
    private int id;
    /**
     * Epoch milliseconds written by saveToDate; 0 until it runs.
     */
    private long updateDate;
    private String temperatureDate;
    private String temperatureDay;
    private int temperatureLength;
    private int temperatureNum;
    /**
     * A float, so readings such as 36.5 keep their decimals, unlike the integer pressure in
     * PressureModel.
     */
    private float temperature;

    public TemperatureModel() {
    }

    public TemperatureModel(String temperatureDate, String temperatureDay, int temperatureLength, int temperatureNum, float temperatureAt) {
        this.temperatureDate = temperatureDate;
        this.temperatureDay = temperatureDay;
        this.temperatureLength = temperatureLength;
        this.temperatureNum = temperatureNum;
        this.temperature = temperatureAt;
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

    public void setTemperatureDate(String temperatureDate) {
        this.temperatureDate = temperatureDate;
    }

    public String getTemperatureDay() {
        return temperatureDay;
    }

    public void setTemperatureDay(String temperatureDay) {
        this.temperatureDay = temperatureDay;
    }

    public int getTemperatureLength() {
        return temperatureLength;
    }

    public void setTemperatureLength(int temperatureLength) {
        this.temperatureLength = temperatureLength;
    }

    public int getTemperatureNum() {
        return temperatureNum;
    }

    public void setTemperatureNum(int temperatureNum) {
        this.temperatureNum = temperatureNum;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperatureAt) {
        this.temperature = temperatureAt;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Stamps the time before save() so the new time is in the written row. Calling save() alone
     * keeps the old updateDate.
     */
    public void saveToDate(){
        setUpdateDate(System.currentTimeMillis());
        save();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("TemperatureModel{");
        sb.append("id=").append(id);
        sb.append(", temperatureDate='").append(temperatureDate).append('\'');
        sb.append(", temperatureDay='").append(temperatureDay).append('\'');
        sb.append(", temperatureLength=").append(temperatureLength);
        sb.append(", temperatureNum=").append(temperatureNum);
        sb.append(", temperature=").append(temperature);
        // An unsaved record passes 0 here, so the printed time is whatever TimeUtil makes of 0.
        sb.append(", updateDate=").append(TimeUtil.getNowYMDHMSTime(updateDate));
        sb.append('}');
        return sb.toString();
    }
}
