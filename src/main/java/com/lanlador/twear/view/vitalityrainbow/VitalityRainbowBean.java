/*
 * Plain data holder for one slot of activity data: day, week and hour labels, a step total and
 * calorie value, a sport mode, a step time, day, month and hour counts, and a completion flag. It
 * has no logic of its own and is used only through getters, setters and direct field access.
 */
package com.lanlador.twear.view.vitalityrainbow;

public class VitalityRainbowBean {
    /**
     * Every field except stepCalorie is package-private, so classes in this package can read and
     * write them without the accessors.
     */
    String day;
    int dayCount;
    int monthCount;
    String week;
    String hour;
    int stepSum;//步数
    private float stepCalorie;//卡路里
    int sportMode;
    int stepTime;
    int hourCount;
    boolean isComplete;

    /**
     * Leaves day and the other strings null, the numbers 0 and isComplete false.
     */
    public VitalityRainbowBean() {
    }

    /**
     * day has no setter, so code outside this package can set it only through this constructor.
     */
    public VitalityRainbowBean(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public float getStepCalorie() {
        return stepCalorie;
    }

    public void setStepCalorie(float stepCalorie) {
        this.stepCalorie = stepCalorie;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public int getStepTime() {
        return stepTime;
    }

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public int getHourCount() {
        return hourCount;
    }

    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }
}
