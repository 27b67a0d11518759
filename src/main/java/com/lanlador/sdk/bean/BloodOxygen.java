/*
 * Holds one blood oxygen reading. The constructor leaves id at 0, and the class has no setters.
 */
package com.lanlador.sdk.bean;

/**
 * One blood oxygen value; Gson field names match BoModel.
 */
public class BloodOxygen {
    private int id;
    private String boDate;
    private String boDay;
    private int boLength;
    private int boNum;
    private int boRate;

    public BloodOxygen(String boDate, String boDay, int boLength, int boNum, int boRate) {
        this.boDate = boDate;
        this.boDay = boDay;
        this.boLength = boLength;
        this.boNum = boNum;
        this.boRate = boRate;
    }
}
