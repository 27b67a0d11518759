/*
 * Holds one record with date and day strings, an integer value, an index and an id.
 */
package com.lanlador.sdk.bean;

public class Met {
    private int id;
    private String metDate;
    private String metDay;
    private int met;
    /**
     * Neither constructor sets it, so it stays 0 until setMetIndex changes it.
     */
    private int metIndex;


    public Met() {}

    public Met( String metDate, String metDay, int met) {
        this.metDate = metDate;
        this.metDay = metDay;
        this.met = met;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMetDate() {
        return metDate;
    }

    public void setMetDate(String metDate) {
        this.metDate = metDate;
    }

    public String getMetDay() {
        return metDay;
    }

    public void setMetDay(String metDay) {
        this.metDay = metDay;
    }

    /**
     * getMetNum and setMetNum read and write the field met.
     */
    public int getMetNum() {
        return met;
    }

    public void setMetNum(int pressure) {
        this.met = pressure;
    }

    public int getMetIndex() {
        return metIndex;
    }

    public void setMetIndex(int metIndex) {
        this.metIndex = metIndex;
    }

    /**
     * The text starts with Pressure{ and leaves out metIndex.
     */
    @Override
    public String toString() {
        return "Pressure{" + "id=" + id + ", metDate=" + metDate + ", metDay='" + metDay + '\'' + ", met=" + met + '}';
    }
}
