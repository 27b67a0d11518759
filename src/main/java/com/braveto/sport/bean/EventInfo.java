/*
 * Carries an int code and an optional payload; the one-argument constructor leaves object null, so
 * receivers must check it before use.
 */
package com.braveto.sport.bean;

/**
 * EventBus message of the sport module.
 */
public class EventInfo {

    private int what;
    private Object object;

    public EventInfo(int what) {
        this.what = what;
    }

    public EventInfo(int what, Object object) {
        this.what = what;
        this.object = object;
    }

    public int getWhat() {
        return what;
    }

    public Object getObject() {
        return object;
    }
}
