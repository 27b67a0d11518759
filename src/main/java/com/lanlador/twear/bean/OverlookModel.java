/*
 * LitePal row for a reminder switch and its interval. Setters change only the object, and nothing
 * is stored until save is called on it.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * Eye-rest reminder: on/off and interval in minutes.
 */
public class OverlookModel extends DataSupport {

    /**
     * LitePal fills id as the primary key.
     */
    private int id;
    private boolean status;
    private int space;

    public OverlookModel() {
    }

    public OverlookModel(boolean status, int space) {
        this.status = status;
        this.space = space;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }
}
