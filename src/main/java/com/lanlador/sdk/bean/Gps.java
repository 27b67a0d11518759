/*
 * Holds one GPS point with its date, day and map values. The object is built empty and filled only
 * through setters. Fields not set stay null or 0.
 */
package com.lanlador.sdk.bean;

public class Gps {
    private String gpsDate;
    private String day;
    private float mapLat;
    private float mapLong;
    private int mapState;
    private int mapLongType;
    private int mapLength;
    private int mapNum;

    public void setGpsDate(String gpsDate) {
        this.gpsDate = gpsDate;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMapLat(float mapLat) {
        this.mapLat = mapLat;
    }

    public void setMapLong(float mapLong) {
        this.mapLong = mapLong;
    }

    public void setMapState(int mapState) {
        this.mapState = mapState;
    }

    public void setMapLongType(int mapLongType) {
        this.mapLongType = mapLongType;
    }

    public void setMapLength(int mapLength) {
        this.mapLength = mapLength;
    }

    public void setMapNum(int mapNum) {
        this.mapNum = mapNum;
    }
}
