/*
 * Row type stored through LitePal, where each instance is one weight reading with its date-time
 * text, its day, the weight value and the time it was last saved.
 */
package com.lanlador.twear.view.home.weight;

import org.litepal.crud.DataSupport;

public class WeightManageModel extends DataSupport {
    private int id;
    private String weightDate;
    private String weightDay;
    private float weight;
    private long updateDate;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWeightDate() {
        return weightDate;
    }

    public void setWeightDate(String weightDate) {
        this.weightDate = weightDate;
    }

    public String getWeightDay() {
        return weightDay;
    }

    public void setWeightDay(String weightDay) {
        this.weightDay = weightDay;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Stamps updateDate with the current time in milliseconds and then saves, so every save
     * through this method records when it happened.
     */
    public void saveToDate() {
        setUpdateDate(System.currentTimeMillis());
        save();
    }

    @Override
    public String toString() {
        // The text leaves out updateDate.
        final StringBuffer sb = new StringBuffer("WeightManageModel{");
        sb.append("id=").append(id);
        sb.append(", weightDate=").append(weightDate);
        sb.append(", weightDay='").append(weightDay).append('\'');
        sb.append(", weight=").append(weight);
        sb.append('}');
        return sb.toString();
    }
}
