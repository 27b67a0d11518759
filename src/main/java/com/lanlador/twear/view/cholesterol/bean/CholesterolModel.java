/*
 * Holds one cholesterol record as a LitePal row: two date strings, a length, a count, the float
 * value and the time of the last save. The constructor fills the reading fields, and saveToDate()
 * stamps updateDate with the current time before LitePal's save() writes the row. toString()
 * formats updateDate through TimeUtil for logging instead of printing raw milliseconds.
 */
package com.lanlador.twear.view.cholesterol.bean;

import com.lanlador.applib.utils.TimeUtil;

import org.litepal.crud.DataSupport;

public class CholesterolModel extends DataSupport {
    /**
     * LitePal uses this field as the row's primary key and fills it in after a successful save.
     */
    private int id;
    private String cholesterolDate;
    private String cholesterolDay;
    private int cholesterolLength;
    private int cholesterolNum;
    private float cholesterol;
    /**
     * Epoch milliseconds of the last saveToDate() call; it stays 0 for a record that has not been
     * saved that way.
     */
    private long updateDate;

    public CholesterolModel() {
    }

    /**
     * id and updateDate keep their default of 0 here; only saveToDate() sets the timestamp.
     */
    public CholesterolModel(String cholesterolDate, String cholesterolDay, int cholesterolLength, int cholesterolNum, float cholesterol) {
        this.cholesterolDate = cholesterolDate;
        this.cholesterolDay = cholesterolDay;
        this.cholesterolLength = cholesterolLength;
        this.cholesterolNum = cholesterolNum;
        this.cholesterol = cholesterol;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCholesterolDate() {
        return cholesterolDate;
    }

    public void setCholesterolDate(String cholesterolDate) {
        this.cholesterolDate = cholesterolDate;
    }

    public String getCholesterolDay() {
        return cholesterolDay;
    }

    public void setCholesterolDay(String cholesterolDay) {
        this.cholesterolDay = cholesterolDay;
    }

    public int getCholesterolLength() {
        return cholesterolLength;
    }

    public void setCholesterolLength(int cholesterolLength) {
        this.cholesterolLength = cholesterolLength;
    }

    public float getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The stamp is set before save() so that the same insert writes it; a plain save() leaves
     * updateDate unchanged.
     */
    public void saveToDate() {
        setUpdateDate(System.currentTimeMillis());
        save();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("CholesterolModel{");
        sb.append("id=").append(id);
        sb.append(", cholesterolDate='").append(cholesterolDate).append('\'');
        sb.append(", cholesterolDay='").append(cholesterolDay).append('\'');
        sb.append(", cholesterolLength=").append(cholesterolLength);
        sb.append(", cholesterolNum=").append(cholesterolNum);
        sb.append(", cholesterol=").append(cholesterol);
        sb.append(", updateDate=").append(TimeUtil.getNowYMDHMSTime(updateDate));
        sb.append('}');
        return sb.toString();
    }
}
