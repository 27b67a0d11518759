package com.lanlador.sdk.bean;

/**
 * One sleep segment; Gson field names match SleepModel. dataType is the segment's kind, deep,
 * light and awake its minutes of each.
 */
public class Sleep {
    private int id;
    private String sleepDay;
    private int sleepLength;
    private int sleepNum;
    private String startTime;
    private String endTime;
    private int dataType;
    private int deep;
    private int light;
    private int awake;
    private String s_sleep_data;

    public Sleep(String sleepDay, int sleepLength, int sleepNum, String startTime, String endTime,
                 int dataType, int deep, int light, int awake) {
        this.sleepDay = sleepDay;
        this.sleepLength = sleepLength;
        this.sleepNum = sleepNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataType = dataType;
        this.deep = deep;
        this.light = light;
        this.awake = awake;
    }

    public void setS_sleep_data(String s_sleep_data) {
        this.s_sleep_data = s_sleep_data;
    }
}
