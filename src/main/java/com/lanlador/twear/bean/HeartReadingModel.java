package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One heart-rate reading, filled by Gson from the watch's heart JSON. heartDate reads
 * "yyyy-MM-dd HH:mm:ss", heartDay "yyyy-MM-dd". Each kind of reading is its own table.
 */
public abstract class HeartReadingModel extends DataSupport {

    private int id;
    private String heartDate;
    private String heartDay;
    private int heartLength;
    private int heartNum;
    private int heartRate;
    private long updateDate;

    protected HeartReadingModel() {
    }

    public int getId() {
        return id;
    }

    public String getHeartDate() {
        return heartDate;
    }

    public String getHeartDay() {
        return heartDay;
    }

    public int getHeartRate() {
        return heartRate;
    }

    /**
     * Stamps updateDate with the current time, then saves the row.
     */
    public void saveToDate() {
        this.updateDate = System.currentTimeMillis();
        save();
    }
}
