/*
 * Holds one ECG reading: rr, trs and the list of samples.
 */
package com.lanlador.sdk.bean;

import java.util.List;

public class Ecg {
    private int rr;
    private int trs;
    private List<Integer> ecgList;

    public Ecg(int rr, int trs, List<Integer> ecgList) {
        this.rr = rr;
        this.trs = trs;
        this.ecgList = ecgList;
    }
}
