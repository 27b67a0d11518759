/*
 * Holds a drink water reminder setting: an on/off flag, a start time and an end time each given as
 * hour and minute, the integers space and cycle, and an id that only setId sets.
 */
package com.lanlador.sdk.bean;

public class DrinkWater {
    private int id;
    private boolean drinkWaterOnOff;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int space;
    private int cycle; //周期

    /**
     * Leaves the flag false and all numbers 0.
     */
    public DrinkWater() {
    }

    /**
     * Sets every field except id, which stays 0.
     */
    public DrinkWater(boolean drinkWaterOnOff, int startHour, int startMinute, int endHour, int endMinute, int space, int cycle) {
        this.drinkWaterOnOff = drinkWaterOnOff;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.space = space;
        this.cycle = cycle;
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

    /**
     * Includes only the id, the flag and the start hour and minute, with the start values in
     * single quotes. The end time, space and cycle are left out.
     */
    @Override
    public String toString() {
        return "DrinkWaterModel{" + "id=" + id + ", drinkWaterOnOff=" + drinkWaterOnOff + ", startHour='" + startHour + '\'' + ", startMinute='" + startMinute + '\'' + '}';
    }

}
