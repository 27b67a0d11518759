package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One blood-oxygen reading (%), filled by Gson from the watch's blood-oxygen JSON.
 */
public class BoModel extends DataSupport {

    private int id;
    private String boDate;
    private String boDay;
    private int boLength;
    private int boNum;
    private int boRate;
    private long updateDate;

    public BoModel() {
    }

    public String getboDate() {
        return boDate;
    }

    public String getboDay() {
        return boDay;
    }

    public int getboRate() {
        return boRate;
    }

    /**
     * Stamps updateDate with the current time, then saves the row.
     */
    public void saveToDate() {
        this.updateDate = System.currentTimeMillis();
        save();
    }
}
