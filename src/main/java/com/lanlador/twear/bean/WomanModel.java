/*
 * A LitePal record (it extends DataSupport) for one day: period start date, its length and cycle,
 * an intercourse flag and a temperature string. The three argument constructors each fill Day plus
 * one group of these fields. getStatus condenses the flag and the temperature into a two-digit
 * code, and saveToDate stores the row through LitePal's save().
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

public class WomanModel extends DataSupport {
    private String Day;
    private String menstrualStartDay;//例假开始日期
    private int menstrualDay;//例假天数
    private int menstrualPeroid;//经期
    private boolean love;//同房
    private int id;
    /**
     * Starts as an empty string, so records built without a temperature report 0 as getStatus's
     * second digit.
     */
    private String temperature = "";//体温

    public WomanModel() {

    }

    public WomanModel(String Day, String temperature) {
        this.Day = Day;
        this.temperature = temperature;
    }

    public WomanModel(String Day, String menstrualStartDay, int menstrualDay, int menstrualPeroid) {
        this.Day = Day;
        this.menstrualStartDay = menstrualStartDay;
        this.menstrualDay = menstrualDay;
        this.menstrualPeroid = menstrualPeroid;
    }

    public WomanModel(String Day, boolean love) {
        this.Day = Day;
        this.love = love;

    }

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setMenstrualStartDay(String menstrualStartDay) {
        this.menstrualStartDay = menstrualStartDay;
    }

    public String getMenstrualStartDay() {
        return this.menstrualStartDay;
    }

    public void setMenstrualDay(int menstrualDay) {
        this.menstrualDay = menstrualDay;
    }

    public int getMenstrualDay() {
        return this.menstrualDay;
    }

    public void setMenstrualPeroid(int menstrualPeroid) {
        this.menstrualPeroid = menstrualPeroid;
    }

    public int getMenstrualPeroid() {
        return this.menstrualPeroid;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    public boolean getLove() {
        return this.love;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return this.temperature;
    }

    /**
     * First digit is 1 when love is set, second is 1 when temperature is non-empty: love=true with
     * "36.5" gives "11", love=false with "" gives "00". A temperature set to null through
     * setTemperature makes the equals call throw.
     */
    public String getStatus() {
        String temp = "1";
        if (!getLove()) {
            temp = "0";
        }
        if (!getTemperature().equals("")) {
            temp += "1";
        } else {
            temp += "0";
        }
        return temp;
    }

    /**
     * Delegates to LitePal's save(), which inserts the row the first time and updates it on later
     * calls.
     */
    public void saveToDate() {
        save();
    }
}
