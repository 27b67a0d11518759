/*
 * Adds no state: the no-argument constructor serves LitePal, and the other passes every setting to
 * TimedReminderModel.
 */
package com.lanlador.twear.bean;

/**
 * Exercise reminder.
 */
public class ExerciseModel extends TimedReminderModel {

    public ExerciseModel() {
    }

    public ExerciseModel(boolean status, int startHour, int startMinute, int cycle) {
        super(status, startHour, startMinute, cycle);
    }
}
