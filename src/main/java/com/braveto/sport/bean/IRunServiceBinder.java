/*
 * Calls a run-recording service exposes: start or stop recording, pause or restart the timer, and
 * read live running figures.
 */
package com.braveto.sport.bean;

public interface IRunServiceBinder {

    void startRecord(int sportMode);

    void stop(boolean isAsync);

    void restartTimer();

    void pauseTimer();

    String getRunningTime();

    String getRunPace();

    String getRunMilePace();

    double getRunDistance();

    String getLocationData();

    SportStepModel getStepModel();

    float getCalorie();

    int getSatellites();
}
