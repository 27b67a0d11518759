package com.lanlador.twear.gpt.view.util;

/**
 * A question asked on the watch, and later its answer, shown in the ask tab.
 */
public interface SyncFragmentAskListener {
    void syncAsk(String sendMsg);

    void syncAskResult(String receiveMsg);
}
