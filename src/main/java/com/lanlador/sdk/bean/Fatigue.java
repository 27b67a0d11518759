/*
 * Holds a type code and a fatigue value, read and written through setTy/getTy and setFa/getFa.
 */
package com.lanlador.sdk.bean;

public class Fatigue {
    private int type;
    private int fatigue;

    public void setTy(int type) {
        this.type = type;
    }

    public void setFa(int fatigue) {
        this.fatigue = fatigue;
    }

    public int getTy() {
        return type;
    }

    public int getFa() {
        return fatigue;
    }

    /**
     * Returns an empty string, so it shows no values.
     */
    @Override
    public String toString() {
        return "";
    }
}
