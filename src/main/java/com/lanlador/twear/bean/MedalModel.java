/*
 * A LitePal record for one medal, holding the day it belongs to, its series, its level within that
 * series, and whether it is complete. It only stores these values, and checks nothing about how
 * they relate to each other.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

public class MedalModel extends DataSupport {
    private int id;
    //这枚勋章是哪天的
    private String day;
    //这枚勋章是哪个系列
    private int whichGroup;
    //这枚勋章在该系列中的第几级
    private int itemOrder;
    //这枚勋章是否已经完成
    private boolean isComplete;

    public MedalModel() {
    }

    /**
     * Every field but id is set here; LitePal fills id on save.
     */
    public MedalModel(String day, int whichGroup, int itemOrder, boolean isComplete) {
        this.day = day;
        this.whichGroup = whichGroup;
        this.itemOrder = itemOrder;
        this.isComplete = isComplete;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getWhichGroup() {
        return whichGroup;
    }

    public void setWhichGroup(int whichGroup) {
        this.whichGroup = whichGroup;
    }

    /**
     * Exposes itemOrder, the medal's level within its series.
     */
    public int getOrder() {
        return itemOrder;
    }

    public void setOrder(int order) {
        this.itemOrder = order;
    }

    /**
     * A boolean getter named get rather than is; LitePal stores the field, whatever the accessor
     * is called.
     */
    public boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean complete) {
        isComplete = complete;
    }

    @Override
    public String toString() {
        return "MedalModel{" +
                "id=" + id +
                ", day=" + day +
                ", whichGroup=" + whichGroup +
                ", itemOrder=" + itemOrder +
                ", isComplete=" + isComplete +
                '}';
    }
}
