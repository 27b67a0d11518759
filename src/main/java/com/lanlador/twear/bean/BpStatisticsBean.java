package com.lanlador.twear.bean;

/**
 * Chart entry for blood pressure, laid out as BoStatisticsBean: hp/lp the hour's last reading or the
 * period's average, averageHp/averageLp the averages of the entry's readings.
 */
public class BpStatisticsBean extends HourStatisticsBean {

    private int hp;
    private int lp;
    private int averageHp;
    private int averageLp;

    public BpStatisticsBean(String day) {
        super(day);
    }

    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getLp() {
        return lp;
    }

    public void setLp(int lp) {
        this.lp = lp;
    }

    public int getAverageHp() {
        return averageHp;
    }

    public void setAverageHp(int averageHp) {
        this.averageHp = averageHp;
    }

    public int getAverageLp() {
        return averageLp;
    }

    public void setAverageLp(int averageLp) {
        this.averageLp = averageLp;
    }
}
