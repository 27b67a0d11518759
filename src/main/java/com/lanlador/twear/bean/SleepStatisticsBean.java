/*
 * Carries one day's sleep figures in memory: date and week strings, start and end strings, a type,
 * and deep, light, awake and total amounts, plus a chart x position. It is not a LitePal model, so
 * nothing here is stored. Callers fill it through the setters or, from the same package, through
 * the package-private fields directly.
 */
package com.lanlador.twear.bean;

public class SleepStatisticsBean {
    /**
     * Set only by the one-argument constructor. There is no setter, so the empty constructor
     * leaves it null unless same-package code assigns the field.
     */
    String day;//日期
    String week;//星期
    String start;
    String end;
    /**
     * The int fields default to 0 and the float fields to 0.0 until set.
     */
    int type;
    int sectionTime;
    /**
     * The totals are floats, so fractional amounts are kept. totalTime is held separately and is
     * not computed from the other three.
     */
    float totalDeep;
    float totalLight;
    float totalAwake;
    float totalTime;
    float pointX;
    int yearAvailableDay;
    public SleepStatisticsBean() {
    }

    public SleepStatisticsBean(String day) {
        this.day = day;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSectionTime() {
        return sectionTime;
    }

    public void setSectionTime(int sectionTime) {
        this.sectionTime = sectionTime;
    }

    public float getTotalDeep() {
        return totalDeep;
    }

    public void setTotalDeep(float totalDeep) {
        this.totalDeep = totalDeep;
    }

    public float getTotalLight() {
        return totalLight;
    }

    public void setTotalLight(float totalLight) {
        this.totalLight = totalLight;
    }

    public float getTotalAwake() {
        return totalAwake;
    }

    public void setTotalAwake(float totalAwake) {
        this.totalAwake = totalAwake;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public int getYearAvailableDay() {
        return yearAvailableDay;
    }

    public void setYearAvailableDay(int yearAvailableDay) {
        this.yearAvailableDay = yearAvailableDay;
    }

    /**
     * Prints only day, week, type, sectionTime, the deep, light and awake totals, and
     * yearAvailableDay. start, end, totalTime and pointX are left out.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("StepStatisticsBean{");
        sb.append("day='").append(day).append('\'');
        sb.append("week='").append(week);
        sb.append(", type=").append(type);
        sb.append(", sectionTime=").append(sectionTime);
        sb.append(", totalDeep=").append(totalDeep);
        sb.append(", totalLight=").append(totalLight);
        sb.append(", totalAwake=").append(totalAwake);
        sb.append(", yearAvailableDay=").append(yearAvailableDay);
        sb.append('}');
        return sb.toString();
    }
}
