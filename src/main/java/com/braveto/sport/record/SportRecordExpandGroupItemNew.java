/*
 * Holds the header of one month group in the expandable sport record list. Every value except the
 * record count arrives already formatted as display text;
 * AllSportRecordNewActivity.setExpandListData creates one per month and fills it through the
 * setters.
 */
package com.braveto.sport.record;

public class SportRecordExpandGroupItemNew {
    /**
     * 时间
     */
    String time;
    /**
     * 总距离
     */
    String totalDistance;
    /**
     * 总时间
     */
    String totalTimeLength;
    /**
     * 总次数
     */
    int totalCount;
    /**
     * 总热量
     */
    String totalHeat;
    /**
     * 跑步距离
     */
    String runDistance;
    /**
     * 散步距离
     */
    String walkDistance;
    /**
     * 骑行距离
     */
    String bikeDistance;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Holds text already produced by TimeUtil.sToHour in the activity, not a number of seconds.
     */
    public String getTotalTimeLength() {
        return totalTimeLength;
    }

    public void setTotalTimeLength(String totalTimeLength) {
        this.totalTimeLength = totalTimeLength;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalHeat() {
        return totalHeat;
    }

    /**
     * Two-decimal text from String.format, not a numeric value.
     */
    public void setTotalHeat(String totalHeat) {
        this.totalHeat = totalHeat;
    }

    /**
     * When filled by the activity this covers both run and step records; an empty string means no
     * distance of that kind in the month.
     */
    public String getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(String runDistance) {
        this.runDistance = runDistance;
    }

    public String getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(String walkDistance) {
        this.walkDistance = walkDistance;
    }

    public String getBikeDistance() {
        return bikeDistance;
    }

    public void setBikeDistance(String bikeDistance) {
        this.bikeDistance = bikeDistance;
    }
}
