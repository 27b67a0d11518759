/*
 * Listener for sport transfer, reporting progress values and a final success flag.
 */
package com.lanlador.sdk.listener;

public interface HDFSportTransListener {

    //传输进度监听
    void onProgress(int progress);
    //传输结果监听
    void onResult(boolean isSuccess);
}
