package com.lanlador.twear.bean;

/**
 * One all-day (timed) heart-rate reading (see HeartReadingModel).
 */
public class HeartAllDayModel extends HeartReadingModel {

    public HeartAllDayModel() {
    }
}
