// Plain stand-in for the Realtek SDK's DfuProgressInfo (not served by any registry; device SDK): how far an update is.
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {

    private final int totalProgress;

    public DfuProgressInfo(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    /** 0 to 100. */
    public int getTotalProgress() {
        return totalProgress;
    }
}
