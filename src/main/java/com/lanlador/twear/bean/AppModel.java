package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * Notification switch of one app; appId is the alert type sent to the watch.
 */
public class AppModel extends DataSupport {

    private int id;
    private int appId;
    private boolean onOff;

    public AppModel() {
    }

    public AppModel(int appId, boolean onOff) {
        this.appId = appId;
        this.onOff = onOff;
    }

    public int getAppId() {
        return appId;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
