/*
 * A LitePal record for one full-day metabolism value, holding its date, the day string, the value,
 * an index and a last-update time. saveToDate stamps updateDate with the current time and then
 * saves the row. The constructor leaves metIndex and updateDate at 0.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * 全日代谢
 *
 */

public class MetModel extends DataSupport {
    private int id;
    /**
     * Set only through setMetIndex; it stays 0 after the constructor.
     */
    private int metIndex;
    //日期
    private String metDate;
    //一天中的哪一天
    private String metDay;
    //全日代谢
    private int met;
    private long updateDate;

    public MetModel(String metDate, String metDay, int met) {
        this.metDate = metDate;
        this.metDay = metDay;
        this.met = met;
    }

    public MetModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMetDate() {
        return metDate;
    }

    public void setMetDate(String metDate) {
        this.metDate = metDate;
    }

    public String getMetDay() {
        return metDay;
    }

    public void setMetDay(String metDay) {
        this.metDay = metDay;
    }

    /**
     * The met field is exposed as getMetNum and setMetNum.
     */
    public int getMetNum() {
        return met;
    }

    public void setMetNum(int met) {
        this.met = met;
    }

    public int getMetIndex() {
        return metIndex;
    }

    public void setMetIndex(int metIndex) {
        this.metIndex = metIndex;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The stamp is set before save so the stored row holds the save time.
     */
    public void saveToDate() {
        this.setUpdateDate(System.currentTimeMillis());
        super.save();
    }

    @Override
    public String toString() {
        // The output is labelled "Pressure" and leaves out metIndex and updateDate.
        return "Pressure{" +
                "id=" + id +
                ", metDate=" + metDate +
                ", metDay='" + metDay + '\'' +
                ", met=" + met +
                '}';
    }
}
