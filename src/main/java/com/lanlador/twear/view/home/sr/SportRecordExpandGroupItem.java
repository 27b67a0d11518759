/*
 * Holds the summary for one group header of the record list: the title, total distance, duration,
 * heat and count, plus the distance for each of run, walk and bike. Every value except the count
 * is stored as an already formatted string. The values are filled in by
 * AllSportRecordActivity.setExpandListData.
 */
package com.lanlador.twear.view.home.sr;

public class SportRecordExpandGroupItem {
    String time;
    String totalDistance;
    String totalTimeLength;
    int totalCount;
    String totalHeat;
    /**
     * The distances for each kind are empty strings when a group has no record of that kind.
     */
    String runDistance;
    String walkDistance;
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

    public void setTotalHeat(String totalHeat) {
        this.totalHeat = totalHeat;
    }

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
