package com.lanlador.twear.view.home.step;

/**
 * One row of StepChildDataActivity: an hour's steps, or a sleep segment's length ("2h15min"), with
 * its time label ("09:00", or "23:10-01:25" for sleep).
 */
public class ChildDataBean {
    private int step;
    private String time;
    private String sleepTime;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }
}
