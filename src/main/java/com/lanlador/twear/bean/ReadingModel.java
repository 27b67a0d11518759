/*
 * Adds no state: the no-argument constructor is for LitePal, and the other passes all settings to
 * TimedReminderModel.
 */
package com.lanlador.twear.bean;

/**
 * Reading reminder.
 */
public class ReadingModel extends TimedReminderModel {

    public ReadingModel() {
    }

    public ReadingModel(boolean status, int startHour, int startMinute, int cycle) {
        super(status, startHour, startMinute, cycle);
    }
}
