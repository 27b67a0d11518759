/*
 * Holds one day's step totals in memory: the step sum, mileage, calories and a count, keyed by a
 * day string that is fixed at construction. It is a plain bean, not a LitePal row.
 */
package com.lanlador.twear.bean;

public class StepDayBean  {
    /**
     * There is no setter, so the empty constructor leaves day null. Only the one-argument
     * constructor or same-package code sets it.
     */
    String day;//日期
    int dayStepSum;//一天的总步数
    float dayMileage;//一天里程数
    float dayCalorie;//一天的热量
    /**
     * Defaults to 0, like the other totals, until setDayCount is called.
     */
    int dayCount;

    public StepDayBean() {
    }

    public StepDayBean(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public int getDayStepSum() {
        return dayStepSum;
    }

    public void setDayStepSum(int dayStepSum) {
        this.dayStepSum = dayStepSum;
    }

    public float getDayMileage() {
        return dayMileage;
    }

    public void setDayMileage(float dayMileage) {
        this.dayMileage = dayMileage;
    }

    public float getDayCalorie() {
        return dayCalorie;
    }

    public void setDayCalorie(float dayCalorie) {
        this.dayCalorie = dayCalorie;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("StepDayBean{");
        sb.append("day='").append(day).append('\'');
        sb.append("dayStepSum='").append(dayStepSum);
        sb.append(", dayMileage=").append(dayMileage);
        sb.append(", dayCalorie=").append(dayCalorie);
        sb.append(", dayCount=").append(dayCount);
        sb.append('}');
        return sb.toString();
    }
}
