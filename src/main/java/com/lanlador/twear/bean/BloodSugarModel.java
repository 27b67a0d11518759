/*
 * A LitePal record for one blood sugar reading, holding its date, the day string, the record
 * length, its number within the record, and the value. saveToDate stamps updateDate with the
 * current time and then persists the row through DataSupport.save. The full constructor sets
 * neither id nor updateDate, so both stay 0 until the row is saved or they are set directly.
 * bloodSugarNum can only be set through the constructor, since it has no accessors.
 */
package com.lanlador.twear.bean;

import com.lanlador.applib.utils.TimeUtil;

import org.litepal.crud.DataSupport;

/**
 * 血糖的Model类
 *
 */

public class BloodSugarModel extends DataSupport {
    /**
     * LitePal treats the id field as the row key and fills it in on save.
     */
    private int id;
    //日期
    private String bloodSugarDate;
    //一天中的哪一天
    private String bloodSugarDay;
    //记录的长度
    private int bloodSugarLength;
    //第几条记录
    private int bloodSugarNum;
    //血糖
    private float bloodSugar;
    /**
     * Milliseconds since the epoch; stays 0 until saveToDate or setUpdateDate sets it.
     */
    private long updateDate;

    public BloodSugarModel(String bloodSugarDate, String bloodSugarDay, int bloodSugarLength, int bloodSugarNum, float bloodSugar) {
        this.bloodSugarDate = bloodSugarDate;
        this.bloodSugarDay = bloodSugarDay;
        this.bloodSugarLength = bloodSugarLength;
        this.bloodSugarNum = bloodSugarNum;
        this.bloodSugar = bloodSugar;
    }

    public BloodSugarModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBloodSugarDate() {
        return bloodSugarDate;
    }

    public void setBloodSugarDate(String heartDate) {
        this.bloodSugarDate = heartDate;
    }

    public String getBloodSugarDay() {
        return bloodSugarDay;
    }

    public void setBloodSugarDay(String heartDay) {
        this.bloodSugarDay = heartDay;
    }

    public int getBloodSugarLength() {
        return bloodSugarLength;
    }

    public void setBloodSugarLength(int bloodSugarLength) {
        this.bloodSugarLength = bloodSugarLength;
    }

    public float getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(float bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The stamp comes first so that the saved row carries the save time.
     */
    public void saveToDate() {
        this.setUpdateDate(System.currentTimeMillis());
        super.save();
    }

    @Override
    public String toString() {
        // updateDate is printed through TimeUtil, so an unstamped record shows the formatted epoch
        // time 0.
        return "BloodSugarModel{" +
                "id=" + id +
                ", bloodSugarDate='" + bloodSugarDate + '\'' +
                ", bloodSugarDay='" + bloodSugarDay + '\'' +
                ", bloodSugarLength=" + bloodSugarLength +
                ", bloodSugarNum=" + bloodSugarNum +
                ", bloodSugar=" + bloodSugar +
                ", updateDate=" + TimeUtil.getNowYMDHMSTime(updateDate) +
                '}';
    }
}
