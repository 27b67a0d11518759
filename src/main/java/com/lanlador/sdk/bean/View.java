package com.lanlador.sdk.bean;

/**
 * One watch screen (window) and whether it is shown.
 */
public class View {
    private int id;
    private boolean onOff;

    public View(int id, boolean onOff) {
        this.id = id;
        this.onOff = onOff;
    }
}
