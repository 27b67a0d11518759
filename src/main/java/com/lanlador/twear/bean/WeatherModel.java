/*
 * LitePal row for one forecast day. Every value, temperatures included, is a string kept as given,
 * with no unit or parsing here. day and city can be set but not read back through this class.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One forecast day (rows 1 to 3 are today and the next two days); day reads "yyyy-MM-dd".
 */
public class WeatherModel extends DataSupport {

    /**
     * LitePal fills id as the primary key.
     */
    private int id;
    private String day;
    private String city;
    private String weatherRegime;
    private String minTemperature;
    private String maxTemperature;
    private String nowTemperature;

    /**
     * LitePal builds loaded rows through this no-argument constructor; all fields start null.
     */
    public WeatherModel() {
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeatherRegime() {
        return weatherRegime;
    }

    public void setWeatherRegime(String weatherRegime) {
        this.weatherRegime = weatherRegime;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(String minTemperature) {
        this.minTemperature = minTemperature;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getNowTemperature() {
        return nowTemperature;
    }

    public void setNowTemperature(String nowTemperature) {
        this.nowTemperature = nowTemperature;
    }
}
