/*
 * Adds no state: LitePal uses the no-argument constructor, and the other forwards every setting to
 * TimedReminderModel.
 */
package com.lanlador.twear.bean;

/**
 * Travel reminder.
 */
public class TravelModel extends TimedReminderModel {

    public TravelModel() {
    }

    public TravelModel(boolean status, int startHour, int startMinute, int cycle) {
        super(status, startHour, startMinute, cycle);
    }
}
