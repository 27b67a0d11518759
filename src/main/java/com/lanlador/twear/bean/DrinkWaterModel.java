/*
 * A LitePal record for drink-water reminder settings: a master switch, a start and an end time
 * kept as hour and minute pairs, a reminder interval and a cycle. It only stores and returns
 * values, and checks no ranges, such as whether hours lie in 0 to 23 or whether the end comes
 * after the start. The end-time accessors are named getendHour, setendHour, getendMinute and
 * setendMinute. toString covers only the id, the switch and the start time.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * 提醒喝水的model类
 *
 */

public class DrinkWaterModel extends DataSupport {
    private int id;
    //提醒总开关
    private boolean drinkWaterOnOff;
    //开始提醒时间的小时
    private int startHour;
    //开始提醒时间的分钟
    private int startMinute;
    //结束提醒时间的小时
    private int endHour;
    //结束提醒时间的分钟
    private int endMinute;
    //提醒间隔
    private int space;
    //提醒周期
    private int cycle;

    /**
     * The sedentaryOnOff argument is the master switch stored in drinkWaterOnOff.
     */
    public DrinkWaterModel(boolean sedentaryOnOff, int startHour, int startMinute, int endHour, int endMinute, int space, int cycle) {
        this.drinkWaterOnOff = sedentaryOnOff;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.space = space;
        this.cycle = cycle;
    }

    /**
     * LitePal builds instances through this no-argument constructor when reading rows; all fields
     * start at 0 or false.
     */
    public DrinkWaterModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isDrinkWaterOnOff() {
        return drinkWaterOnOff;
    }

    /**
     * The sedentaryOnOff parameter sets the drink-water switch.
     */
    public void setDrinkWaterOnOff(boolean sedentaryOnOff) {
        this.drinkWaterOnOff = sedentaryOnOff;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getendHour() {
        return endHour;
    }

    public void setendHour(int endHour) {
        this.endHour = endHour;
    }

    public int getendMinute() {
        return endMinute;
    }

    public void setendMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    @Override
    public String toString() {
        // End time, interval and cycle are left out; the start hour and minute are printed inside
        // quotes.
        return "DrinkWaterModel{" +
                "id=" + id +
                ", drinkWaterOnOff=" + drinkWaterOnOff +
                ", startHour='" + startHour + '\'' +
                ", startMinute='" + startMinute + '\'' +
                '}';
    }
}
