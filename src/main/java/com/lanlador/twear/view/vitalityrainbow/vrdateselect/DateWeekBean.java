/*
 * Holds one day's values for the adapter. These are a date string passed to TimeUtil, the day
 * number shown as text, and three amounts that are divided by the stored targets. All fields are
 * mutable and unchecked.
 */
package com.lanlador.twear.view.vitalityrainbow.vrdateselect;

public class DateWeekBean {
    String date;
    int day;
    int hourCount;
    int exerciseTimeLength;
    /**
     * Heat is a float, so the adapter divides it by the int target in floating point without a
     * cast.
     */
    float heat;

    public DateWeekBean() {
    }

    public DateWeekBean(String date, int day, int hourCount, int exerciseTimeLength, float heat) {
        this.date = date;
        this.day = day;
        this.hourCount = hourCount;
        this.exerciseTimeLength = exerciseTimeLength;
        this.heat = heat;
    }

    public int getHourCount() {
        return hourCount;
    }

    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public int getExerciseTimeLength() {
        return exerciseTimeLength;
    }

    public void setExerciseTimeLength(int exerciseTimeLength) {
        this.exerciseTimeLength = exerciseTimeLength;
    }

    public float getHeat() {
        return heat;
    }

    public void setHeat(float heat) {
        this.heat = heat;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
