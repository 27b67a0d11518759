package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One blood-pressure reading (high/low, mmHg), filled by Gson from the watch's blood-pressure JSON.
 */
public class BpModel extends DataSupport {

    private int id;
    private String bpDate;
    private String bpDay;
    private int bpLength;
    private int bpNum;
    private int bpHp;
    private int bpLp;
    private int bpHr;
    private long updateDate;

    public BpModel() {
    }

    public String getBpDate() {
        return bpDate;
    }

    public String getBpDay() {
        return bpDay;
    }

    public int getBpHp() {
        return bpHp;
    }

    public int getBpLp() {
        return bpLp;
    }

    /**
     * Stamps updateDate with the current time, then saves the row.
     */
    public void saveToDate() {
        this.updateDate = System.currentTimeMillis();
        save();
    }
}
