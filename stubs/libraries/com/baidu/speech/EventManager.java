// Plain stand-in for Baidu speech's EventManager (not served by any registry): takes commands, answers through the listeners.
package com.baidu.speech;

public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
