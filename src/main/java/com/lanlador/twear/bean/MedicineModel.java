/*
 * Adds no state: LitePal uses the no-argument constructor, and the other hands every setting to
 * TimedReminderModel.
 */
package com.lanlador.twear.bean;

/**
 * Medicine reminder.
 */
public class MedicineModel extends TimedReminderModel {

    public MedicineModel() {
    }

    public MedicineModel(boolean status, int startHour, int startMinute, int cycle) {
        super(status, startHour, startMinute, cycle);
    }
}
