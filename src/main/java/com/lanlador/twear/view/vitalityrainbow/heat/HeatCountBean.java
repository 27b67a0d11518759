package com.lanlador.twear.view.vitalityrainbow.heat;

/**
 * One day's calorie total in the heat all-data list.
 */
public class HeatCountBean {
    private String date;
    private float calorie;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }
}
