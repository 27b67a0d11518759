package com.lanlador.twear.bean;

/**
 * One heart-rate reading (see HeartReadingModel).
 */
public class HeartModel extends HeartReadingModel {

    public HeartModel() {
    }
}
