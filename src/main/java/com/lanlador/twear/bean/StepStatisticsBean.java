/*
 * Holds step statistics for one day in memory: a step sum, a calorie amount, and week and hour
 * labels, with the day fixed by the constructor.
 */
package com.lanlador.twear.bean;

public class StepStatisticsBean {
    /**
     * Null after the empty constructor, since no setter exists.
     */
    String day;//日期
    int stepSum;//步数总和
    String week;//星期
    /**
     * Kept as a String, so any hour label is stored as given with no range check.
     */
    String hour;//小时
    /**
     * Private, unlike the other fields, so it can only be changed through setStepCalorie.
     */
    private float stepCalorie;

    public StepStatisticsBean() {
    }

    public StepStatisticsBean(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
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

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("StepStatisticsBean{");
        sb.append("day='").append(day).append('\'');
        sb.append("week='").append(week);
        sb.append(", hour=").append(hour);
        sb.append(", stepSum=").append(stepSum);
        sb.append(", stepCalorie=").append(stepCalorie);
        sb.append('}');
        return sb.toString();
    }
}
