/*
 * A LitePal row holding the location track of one workout, linked to it by locationDataPackageId;
 * only the location data can be read back through this class.
 */
package com.braveto.sport.bean;

import org.litepal.crud.DataSupport;

/**
 * Track points of a workout ("lat,lng;..."), keyed by the workout's stepDate.
 */
public class RunRecordModel extends DataSupport {

    private int id;
    private String locationDataPackageId;
    private String locationData;
    private String curMinute;

    public RunRecordModel() {
    }

    public void setLocationDataPackageId(String locationDataPackageId) {
        this.locationDataPackageId = locationDataPackageId;
    }

    public String getLocationData() {
        return locationData;
    }

    public void setLocationData(String locationData) {
        this.locationData = locationData;
    }

    public void setCurMinute(String curMinute) {
        this.curMinute = curMinute;
    }
}
