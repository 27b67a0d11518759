/*
 * Listener with a single callback invoked once dial loading finishes.
 */
package com.lanlador.sdk.listener;

public interface HDFDialLoadFinishListener {

    /**
     * 加载完成时回调
     */
    void onDialLoadFinish();
}
